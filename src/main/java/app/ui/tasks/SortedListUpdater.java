/*
 * Applies a freshly sorted file list to the directory fragment. It shows the list, hides the
 * no-content text, replaces allFiles with the sorted items and hands them to the adapter. It then
 * labels the current path for the favourites or history modes and returns to the top of the list.
 */
package app.ui.tasks;

import android.widget.TextView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.util.Collection;

import app.browser.FileListAdapter2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SortedListUpdater implements Runnable {
    public final DirectoryFragmentTwo fragment;
    public final Ref.ObjectRef sorted;
    /**
     * 1 sets currentPath to "Fav" and 2 sets it to "History"; any other value leaves currentPath
     * unchanged.
     */
    public final int sortMode;

    public SortedListUpdater(DirectoryFragmentTwo directoryFragmentTwo, Ref.ObjectRef sorted, int sortMode) {
        this.fragment = directoryFragmentTwo;
        this.sorted = sorted;
        this.sortMode = sortMode;
    }

    @Override
    public final void run() {
        DirectoryFragmentTwo directoryFragment = this.fragment;
        Ref.ObjectRef sorted = this.sorted;
        int mode = this.sortMode;

        DirectoryFragmentTwo.Companion.getClass();
        Intrinsics.checkNotNullParameter(directoryFragment, "this$0");
        Intrinsics.checkNotNullParameter(sorted, "$mSorted");

        FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) directoryFragment.getCachedView(R.id.directory_tree);
        if (fastScrollRecyclerView != null) {
            // 0 is View.VISIBLE; the no-content text below gets 8, which is View.GONE.
            fastScrollRecyclerView.setVisibility(0);
        }

        ((TextView) directoryFragment.getCachedView(R.id.no_content)).setVisibility(8);

        // allFiles is cleared and refilled in place, so the adapter receives the same list object.
        // sorted.element must hold a Collection.
        directoryFragment.allFiles.clear(); directoryFragment.allFiles.addAll((Collection) sorted.element);

        FileListAdapter2 fileListAdapter2 = directoryFragment.adapter;
        if (fileListAdapter2 != null) {
            fileListAdapter2.setFiles(directoryFragment.allFiles);
        }
        if (mode == 1) {
            directoryFragment.currentPath = "Fav";
        } else if (mode == 2) {
            directoryFragment.currentPath = "History";
        }

        ((FastScrollRecyclerView) directoryFragment.getCachedView(R.id.directory_tree)).scrollToPosition(0);
    }
}
