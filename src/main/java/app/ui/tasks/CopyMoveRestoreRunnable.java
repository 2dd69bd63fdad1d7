/*
 * Fills the copy/move fragment's list with a freshly loaded set of items and then either restores
 * a saved scroll position or jumps to the top. It shows the recycler view and hides the
 * empty-content label. It then replaces the contents of the fragment's allFiles with the items in
 * the shared Ref, gives that list to the adapter and stores the text as destinationPath. Saved
 * positions come from the fragment's scrollStates map, keyed by breadcrumbPath, so a state must
 * already be stored under the current breadcrumb for anything to be restored.
 */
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class CopyMoveRestoreRunnable implements Runnable {
    public final CopyMoveFragment fragment;
    public final String text;
    /**
     * When true, run looks for a scroll state saved for the current breadcrumb; when false, the
     * list is scrolled to position 0.
     */
    public final boolean restorePosition;
    /**
     * The holder's element is read only when run executes, so the list used is whatever the holder
     * points to at that moment.
     */
    public final Ref.ObjectRef listOfItems;

    public CopyMoveRestoreRunnable(CopyMoveFragment copyMoveFragment, Ref.ObjectRef listOfItems, String text, boolean restorePosition) {
        this.fragment = copyMoveFragment;
        this.listOfItems = listOfItems;
        this.text = text;
        this.restorePosition = restorePosition;
    }

    @Override
    public final void run() {
        CopyMoveFragment copyMoveFragment = this.fragment;
        Ref.ObjectRef listOfItems = this.listOfItems;
        String string = this.text;
        boolean z = this.restorePosition;
        // Kotlin null checks on the captured values: a null fragment, holder or text throws before
        // any view is touched.
        Intrinsics.checkNotNullParameter(copyMoveFragment, "this$0");
        Intrinsics.checkNotNullParameter(listOfItems, "$listOfItems");
        Intrinsics.checkNotNullParameter(string, "$string");
        // A cached view lookup can return null, and the visibility changes are skipped in that
        // case.
        FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv);
        if (recyclerView != null) {
            recyclerView.setVisibility(0);
        }
        TextView noFilesTextView = (TextView) copyMoveFragment.findCachedView(R.id.no_content_copy_move_frag);
        if (noFilesTextView != null) {
            noFilesTextView.setVisibility(8);
        }
        // Clearing and then refilling keeps the same allFiles instance, so every existing
        // reference to it sees the new contents.
        copyMoveFragment.allFiles.clear();
        copyMoveFragment.allFiles.addAll((Collection) listOfItems.element);
        DialogFileAdapter adapter = copyMoveFragment.adapter;
        // The adapter must already exist; a null adapter throws here, before destinationPath is
        // set.
        Intrinsics.checkNotNull(adapter);
        adapter.setFileList(copyMoveFragment.allFiles);
        copyMoveFragment.destinationPath = string;
        if (z) {
            // If nothing was saved for this breadcrumb, nothing is scrolled and the list keeps its
            // current position.
            if (copyMoveFragment.scrollStates.containsKey(copyMoveFragment.breadcrumbPath)) {
                Bundle state = (Bundle) copyMoveFragment.scrollStates.get(copyMoveFragment.breadcrumbPath);
                Intrinsics.checkNotNull(state);
                // Both values are passed straight to scrollToPositionWithOffset; for example,
                // index 12 with top -40 brings item 12 to offset -40.
                int pos = state.getInt("index");
                int top = state.getInt("top");
                // For layout type 2 the list first jumps to 0, then the linear manager applies the
                // offset. Any other type casts the same field to the grid manager, so the object
                // stored in linearLayoutManagerList must match the layout type or the cast fails.
                if (copyMoveFragment.getLayoutType() == 2) {
                    ((FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
                    LinearLayoutManager linearLayoutManager = copyMoveFragment.linearLayoutManagerList;
                    if (linearLayoutManager != null) {
                        ((CustomScrollLinearLayoutManager) linearLayoutManager).scrollToPositionWithOffset(pos, top);
                    } else {
                        // An unset manager field raises Kotlin's uninitialized-property exception;
                        // the throw null after it is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
                        throw null;
                    }
                } else {
                    LinearLayoutManager linearLayoutManager2 = copyMoveFragment.linearLayoutManagerList;
                    if (linearLayoutManager2 != null) {
                        ((CustomScrollGridLayoutManager) linearLayoutManager2).scrollToPositionWithOffset(pos, top);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
                        throw null;
                    }
                }
            }
        } else {
            ((FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
        }
    }
}
