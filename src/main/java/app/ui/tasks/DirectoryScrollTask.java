/*
 * Runs a deferred step on a DirectoryFragmentTwo, chosen by mode. Mode 0 collapses the fragment's
 * search view if there is one. Every other mode looks up the shared static pendingScrollPath in
 * the adapter, scrolls the directory list toward that entry, and flags it for highlighting. It
 * then clears pendingScrollPath and marks the fragment initialized. Modes 1 and above run
 * identical steps, and the path must be set before the task runs because it is consumed and reset
 * here.
 */
package app.ui.tasks;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import app.browser.FileListAdapter2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DirectoryScrollTask implements Runnable {
    /**
     * 0 collapses the search view; any other value scrolls to and highlights the pending path.
     */
    public final int mode;
    public final DirectoryFragmentTwo fragment;

    public DirectoryScrollTask(DirectoryFragmentTwo directoryFragmentTwo, int mode) {
        this.mode = mode;
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final void run() {
        ArrayList files;
        Integer num = null;
        switch (this.mode) {
            case 0:
                DirectoryFragmentTwo directoryFragment = this.fragment;
                DirectoryFragmentTwo.Companion.getClass();
                Intrinsics.checkNotNullParameter(directoryFragment, "this$0");
                SearchView searchView = directoryFragment.searchView;

                // With no search view, the task does nothing.
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                    return;
                }
                return;
            case 1:
                DirectoryFragmentTwo scrollFragment = this.fragment;
                FileListAdapter2 fileListAdapter2 = scrollFragment.adapter;
                // Null means there is no adapter, and -1 means the path is not in the current
                // list. In either case nothing is scrolled or highlighted, but the reset below
                // still runs.
                Integer indexOfFileName = fileListAdapter2 != null ? fileListAdapter2.indexOfFileName(DirectoryFragmentTwo.pendingScrollPath) : null;
                if (indexOfFileName != null && indexOfFileName.intValue() != -1) {
                    Intrinsics.checkNotNull(indexOfFileName);
                    // Targets five rows past the match. With the match at index 3 in a 50-item
                    // list, the list scrolls to position 8. With the match at 10 in a 12-item
                    // list, 15 exceeds 12, so the branch below scrolls to 12 instead.
                    int intValue = indexOfFileName.intValue() + 5;
                    FileListAdapter2 fileListAdapter22 = scrollFragment.adapter;
                    Integer valueOf = (fileListAdapter22 != null && (files = fileListAdapter22.files) != null) ? Integer.valueOf(files.size()) : null;
                    // Throws if the adapter or its file list is gone by this point.
                    Intrinsics.checkNotNull(valueOf);
                    // When the target overshoots, the list size is used as the scroll position
                    // instead of the computed target.
                    if (intValue > valueOf.intValue()) {
                        FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) scrollFragment.getCachedView(R.id.directory_tree);
                        FileListAdapter2 fileListAdapter23 = scrollFragment.adapter;
                        if (fileListAdapter23 != null && (files = fileListAdapter23.files) != null) {
                            num = Integer.valueOf(files.size());
                        }
                        Intrinsics.checkNotNull(num);
                        fastScrollRecyclerView.smoothScrollToPosition(num.intValue());
                        FileListAdapter2 fileListAdapter24 = scrollFragment.adapter;
                        if (fileListAdapter24 != null) {
                            // The match's index is stored in highlightPosition with
                            // highlightPending set. notifyItemChanged then makes RecyclerView
                            // rebind just that row.
                            fileListAdapter24.highlightPending = true;
                        }
                        if (fileListAdapter24 != null) {
                            fileListAdapter24.highlightPosition = indexOfFileName;
                        }
                        RecyclerView.Adapter fileListAdapter25 = scrollFragment.adapter;
                        if (fileListAdapter25 != null) {
                            fileListAdapter25.notifyItemChanged(indexOfFileName.intValue());
                        }
                    } else {
                        ((FastScrollRecyclerView) scrollFragment.getCachedView(R.id.directory_tree)).smoothScrollToPosition(intValue);
                        // Same highlight steps as the overshoot branch; only the scroll position
                        // differs.
                        FileListAdapter2 fileListAdapter26 = scrollFragment.adapter;
                        if (fileListAdapter26 != null) {
                            fileListAdapter26.highlightPending = true;
                        }
                        if (fileListAdapter26 != null) {
                            fileListAdapter26.highlightPosition = indexOfFileName;
                        }
                        RecyclerView.Adapter fileListAdapter27 = scrollFragment.adapter;
                        if (fileListAdapter27 != null) {
                            fileListAdapter27.notifyItemChanged(indexOfFileName.intValue());
                        }
                    }
                }
                // Runs whether or not a match was found, consuming the pending path.
                DirectoryFragmentTwo.Companion.getClass();
                DirectoryFragmentTwo.pendingScrollPath = "";
                // The fragment counts as initialized after the first scroll attempt, whether or
                // not the entry was found.
                scrollFragment.isInitialized = true;
                return;
            default:
                // Same steps as mode 1: lookup, clamped scroll, highlight, then reset of
                // pendingScrollPath and isInitialized.
                DirectoryFragmentTwo highlightFragment = this.fragment;
                FileListAdapter2 fileListAdapter28 = highlightFragment.adapter;
                Integer indexOfFileName2 = fileListAdapter28 != null ? fileListAdapter28.indexOfFileName(DirectoryFragmentTwo.pendingScrollPath) : null;
                if (indexOfFileName2 != null && indexOfFileName2.intValue() != -1) {
                    Intrinsics.checkNotNull(indexOfFileName2);
                    int intValue2 = indexOfFileName2.intValue() + 5;
                    FileListAdapter2 fileListAdapter29 = highlightFragment.adapter;
                    Integer valueOf2 = (fileListAdapter29 != null && (files = fileListAdapter29.files) != null) ? Integer.valueOf(files.size()) : null;
                    Intrinsics.checkNotNull(valueOf2);
                    // A match at index 48 in a 50-item list gives 53, which exceeds 50, so the
                    // list scrolls to position 50.
                    if (intValue2 > valueOf2.intValue()) {
                        FastScrollRecyclerView fastScrollRecyclerView2 = (FastScrollRecyclerView) highlightFragment.getCachedView(R.id.directory_tree);
                        FileListAdapter2 fileListAdapter210 = highlightFragment.adapter;
                        if (fileListAdapter210 != null && (files = fileListAdapter210.files) != null) {
                            num = Integer.valueOf(files.size());
                        }
                        Intrinsics.checkNotNull(num);
                        fastScrollRecyclerView2.smoothScrollToPosition(num.intValue());
                        FileListAdapter2 fileListAdapter211 = highlightFragment.adapter;
                        if (fileListAdapter211 != null) {
                            fileListAdapter211.highlightPending = true;
                        }
                        if (fileListAdapter211 != null) {
                            fileListAdapter211.highlightPosition = indexOfFileName2;
                        }
                        RecyclerView.Adapter fileListAdapter212 = highlightFragment.adapter;
                        if (fileListAdapter212 != null) {
                            fileListAdapter212.notifyItemChanged(indexOfFileName2.intValue());
                        }
                    } else {
                        ((FastScrollRecyclerView) highlightFragment.getCachedView(R.id.directory_tree)).smoothScrollToPosition(intValue2);
                        FileListAdapter2 fileListAdapter213 = highlightFragment.adapter;
                        if (fileListAdapter213 != null) {
                            fileListAdapter213.highlightPending = true;
                        }
                        if (fileListAdapter213 != null) {
                            fileListAdapter213.highlightPosition = indexOfFileName2;
                        }
                        RecyclerView.Adapter fileListAdapter214 = highlightFragment.adapter;
                        if (fileListAdapter214 != null) {
                            fileListAdapter214.notifyItemChanged(indexOfFileName2.intValue());
                        }
                    }
                }
                DirectoryFragmentTwo.Companion.getClass();
                // The cleared path is a static field, so it is reset for every fragment instance
                // at once.
                DirectoryFragmentTwo.pendingScrollPath = "";
                highlightFragment.isInitialized = true;
                return;
        }
    }
}
