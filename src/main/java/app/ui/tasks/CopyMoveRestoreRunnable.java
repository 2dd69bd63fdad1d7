package app.ui.tasks;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager;

import java.util.Collection;

import app.browser.DialogFileAdapter;

/**
 * Runnable that fills the copy/move list with a loaded result and optionally restores the saved
 * scroll position.
 */
public final class CopyMoveRestoreRunnable implements Runnable {
    public final CopyMoveFragment fragment;
    public final String text;
    public final boolean restorePosition;
    public final u8.x listOfItems;

    public CopyMoveRestoreRunnable(CopyMoveFragment copyMoveFragment, u8.x listOfItems, String text, boolean restorePosition) {
        this.fragment = copyMoveFragment;
        this.listOfItems = listOfItems;
        this.text = text;
        this.restorePosition = restorePosition;
    }

    @Override
    public final void run() {
        CopyMoveFragment copyMoveFragment = this.fragment;
        u8.x listOfItems = this.listOfItems;
        String string = this.text;
        boolean z = this.restorePosition;
        k4.e_2.i(copyMoveFragment, "this$0");
        k4.e_2.i(listOfItems, "$listOfItems");
        k4.e_2.i(string, "$string");
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv);
        if (recyclerView != null) {
            recyclerView.setVisibility(0);
        }
        TextView noFilesTextView = (TextView) copyMoveFragment.findCachedView(R.id.no_content_copy_move_frag);
        if (noFilesTextView != null) {
            noFilesTextView.setVisibility(8);
        }
        // allFiles is cleared and refilled in place, and the adapter receives that same list
        // instance.
        copyMoveFragment.allFiles.clear();
        copyMoveFragment.allFiles.addAll((Collection) listOfItems.d);
        DialogFileAdapter adapter = copyMoveFragment.adapter;
        k4.e_2.f(adapter);
        adapter.setFileList(copyMoveFragment.allFiles);
        copyMoveFragment.destinationPath = string;
        if (z) {
            // Restoring only happens when a Bundle was saved under the current breadcrumbPath. It
            // uses the keys "index" and "top".
            if (copyMoveFragment.scrollStates.containsKey(copyMoveFragment.breadcrumbPath)) {
                Bundle state = (Bundle) copyMoveFragment.scrollStates.get(copyMoveFragment.breadcrumbPath);
                k4.e_2.f(state);
                int pos = state.getInt("index");
                int top = state.getInt("top");
                // linearLayoutManagerList holds a CustomScrollLinearLayoutManager when layoutType
                // is 2, and a CustomScrollGridLayoutManager otherwise. A mismatch fails at the
                // cast.
                if (copyMoveFragment.layoutType == 2) {
                    ((FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv)).h0(0);
                    LinearLayoutManager linearLayoutManager = copyMoveFragment.linearLayoutManagerList;
                    if (linearLayoutManager != null) {
                        ((CustomScrollLinearLayoutManager) linearLayoutManager).n1(pos, top);
                    } else {
                        k4.e_2.p("linearLayoutManagerList");
                        throw null;
                    }
                } else {
                    LinearLayoutManager linearLayoutManager2 = copyMoveFragment.linearLayoutManagerList;
                    if (linearLayoutManager2 != null) {
                        ((CustomScrollGridLayoutManager) linearLayoutManager2).n1(pos, top);
                    } else {
                        k4.e_2.p("linearLayoutManagerList");
                        throw null;
                    }
                }
            }
        } else {
            ((FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv)).h0(0);
        }
    }
}
