/*
 * Posted to the copy/move list view to show a non-empty folder listing. It makes the list visible,
 * hides the no-content text, refills the fragment's allFiles with the new items, hands allFiles to
 * the adapter and records the path as destinationPath. It then scrolls: with restoreScroll false
 * it jumps to the top, and with it true it reapplies a saved index and top offset for the
 * fragment's breadcrumbPath from scrollStates. Any exception inside the try is swallowed.
 */
package app.ui.tasks;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.browser.DialogFileAdapter;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListUpdateRunnable implements Runnable {
    public final CopyMoveFragment fragment;
    public final List items;
    public final String path;
    public final boolean restoreScroll;

    public ListUpdateRunnable(CopyMoveFragment copyMoveFragment, List items, String path, boolean restoreScroll) {
        this.fragment = copyMoveFragment;
        this.items = items;
        this.path = path;
        this.restoreScroll = restoreScroll;
    }

    @Override
    public final void run() {
        CopyMoveFragment copyMoveFragment = this.fragment;
        List list = this.items;
        String newPath = this.path;
        boolean restore = this.restoreScroll;
        // These checks run outside the try, so a null fragment, list or path throws instead of
        // being swallowed.
        Intrinsics.checkNotNullParameter(copyMoveFragment, "this$0");
        Intrinsics.checkNotNullParameter(list, "$it");
        Intrinsics.checkNotNullParameter(newPath, "$string");
        try {
            FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv);
            if (fastScrollRecyclerView != null) {
                fastScrollRecyclerView.setVisibility(0);
            }
            TextView textView = (TextView) copyMoveFragment.findCachedView(R.id.no_content_copy_move_frag);
            if (textView != null) {
                textView.setVisibility(8);
            }
            // allFiles is cleared and refilled in place, not replaced, so any other holder of that
            // list object sees the new contents. A null allFiles skips both steps.
            ArrayList<FileInfo> files = copyMoveFragment.allFiles;
            if (files != null) {
                files.clear();
            }
            ArrayList<FileInfo> refreshedFiles = copyMoveFragment.allFiles;
            if (refreshedFiles != null) {
                refreshedFiles.addAll(list);
            }
            DialogFileAdapter dialogFileAdapter = copyMoveFragment.adapter;
            if (dialogFileAdapter != null) {
                // The adapter is given allFiles, not items.
                dialogFileAdapter.setFileList(copyMoveFragment.allFiles);
            }
            copyMoveFragment.destinationPath = newPath;
            if (restore) {
                // Restore the saved scroll position of this folder, if any
                if (copyMoveFragment.scrollStates.containsKey(copyMoveFragment.breadcrumbPath)) {
                    Object state = copyMoveFragment.scrollStates.get(copyMoveFragment.breadcrumbPath);
                    Intrinsics.checkNotNull(state);
                    Bundle bundle = (Bundle) state;
                    // getInt returns 0 for a missing key, so a Bundle without index or top scrolls
                    // to the first item with zero offset.
                    int index = bundle.getInt("index");
                    int top = bundle.getInt("top");
                    // Layout type 2 first jumps to position 0, then casts linearLayoutManagerList
                    // to CustomScrollLinearLayoutManager. Any other type casts the same field to
                    // CustomScrollGridLayoutManager. A manager of the other class fails the cast,
                    // and the catch swallows that exception.
                    if (copyMoveFragment.getLayoutType() == 2) {
                        ((FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
                        LinearLayoutManager linearLayoutManager = copyMoveFragment.linearLayoutManagerList;
                        if (linearLayoutManager != null) {
                            ((CustomScrollLinearLayoutManager) linearLayoutManager).scrollToPositionWithOffset(index, top);
                        } else {
                            // UninitializedPropertyAccessException is an Exception, so it too ends
                            // in the catch below.
                            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
                            throw null;
                        }
                    } else {
                        LinearLayoutManager gridLayoutManager = copyMoveFragment.linearLayoutManagerList;
                        if (gridLayoutManager != null) {
                            ((CustomScrollGridLayoutManager) gridLayoutManager).scrollToPositionWithOffset(index, top);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
                            throw null;
                        }
                    }
                }
            } else {
                ((FastScrollRecyclerView) copyMoveFragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
            }
        } catch (Exception ignored) {
        }
    }
}
