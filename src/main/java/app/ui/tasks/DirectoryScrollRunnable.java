/*
 * Runs one of two actions on a DirectoryFragmentTwo, chosen by type. Type 0 looks up the file
 * named in the static DirectoryFragmentTwo.pendingScrollPath in the list adapter. It
 * smooth-scrolls the directory list toward that entry and marks the entry for highlighting. It
 * then clears the pending name and sets isInitialized. Any other type collapses the search view.
 * The scroll request and the highlight both go through fields on the shared FileListAdapter2.
 */
package app.ui.tasks;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.browser.FileListAdapter2;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DirectoryScrollRunnable implements Runnable {
    public final int type;
    public final DirectoryFragmentTwo directoryFragment;

    public DirectoryScrollRunnable(DirectoryFragmentTwo directoryFragmentTwo, int i) {
        this.type = i;
        this.directoryFragment = directoryFragmentTwo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Type 0 needs the adapter to have been set, or no scroll happens.
        switch (this.type) {
            case 0: {
                DirectoryFragmentTwo fragment = this.directoryFragment;
                FileListAdapter2 fileListAdapter2 = fragment.adapter;
                Integer lastSize = null;
                Integer index;
                if (fileListAdapter2 != null) {
                    DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                    index = Integer.valueOf(fileListAdapter2.indexOfFileName(DirectoryFragmentTwo.pendingScrollPath));
                } else {
                    index = null;
                }
                // -1 (name not found) and a null index (no adapter) skip the scroll.
                if (index != null && index.intValue() != -1) {
                    Intrinsics.checkNotNull(index);
                    // Aiming five rows past the match makes a downward scroll stop with the
                    // matched row above the bottom edge. For example, a match at 10 in 30 files
                    // scrolls to 15.
                    int position = index.intValue() + 5;
                    FileListAdapter2 fileListAdapter22 = fragment.adapter;
                    ArrayList files;
                    Integer itemCount;
                    if (fileListAdapter22 != null && (files = fileListAdapter22.files) != null) {
                        itemCount = Integer.valueOf(files.size());
                    } else {
                        itemCount = null;
                    }
                    // This throws if the adapter's files list is null, because the count is needed
                    // for the bounds test.
                    Intrinsics.checkNotNull(itemCount);
                    // For example, a match at 27 in 30 files gives 32, which is more than 30, so
                    // the list scrolls to its size, 30, instead.
                    if (position > itemCount.intValue()) {
                        // Not enough items after the target: scroll to the end of the list
                        RecyclerView directoryTree = (FastScrollRecyclerView) fragment.getCachedView(R.id.directory_tree);
                        FileListAdapter2 fileListAdapter23 = fragment.adapter;
                        if (fileListAdapter23 != null) {
                            ArrayList currentFiles = fileListAdapter23.files;
                            if (currentFiles != null) {
                                lastSize = Integer.valueOf(currentFiles.size());
                            }
                        }
                        Intrinsics.checkNotNull(lastSize);
                        directoryTree.smoothScrollToPosition(lastSize.intValue());
                        FileListAdapter2 fileListAdapter24 = fragment.adapter;
                        if (fileListAdapter24 != null) {
                            // The highlight marks the matched index, not the scroll target.
                            // notifyItemChanged then rebinds only that row so it can show the
                            // mark.
                            fileListAdapter24.highlightPending = true;
                        }
                        if (fileListAdapter24 != null) {
                            fileListAdapter24.highlightPosition = index.intValue();
                        }
                        RecyclerView.Adapter highlightAdapter = fragment.adapter;
                        if (highlightAdapter != null) {
                            highlightAdapter.notifyItemChanged(index.intValue());
                        }
                    } else {
                        ((FastScrollRecyclerView) fragment.getCachedView(R.id.directory_tree)).smoothScrollToPosition(position);
                        FileListAdapter2 fileListAdapter24 = fragment.adapter;
                        if (fileListAdapter24 != null) {
                            // This is the same highlight step as the clamped branch, applied after
                            // scrolling to index plus five.
                            fileListAdapter24.highlightPending = true;
                        }
                        if (fileListAdapter24 != null) {
                            fileListAdapter24.highlightPosition = index.intValue();
                        }
                        RecyclerView.Adapter highlightAdapter = fragment.adapter;
                        if (highlightAdapter != null) {
                            highlightAdapter.notifyItemChanged(index.intValue());
                        }
                    }
                }
                DirectoryFragmentTwo.Companion companion2 = DirectoryFragmentTwo.Companion;
                // The pending name is cleared whether or not a match was found, so one request
                // scrolls at most once. isInitialized is set on every type-0 run.
                DirectoryFragmentTwo.pendingScrollPath = "";
                fragment.isInitialized = true;
                return;
            }
            default: {
                DirectoryFragmentTwo fragment = this.directoryFragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SearchView searchView = fragment.searchView;
                // The collapse is skipped silently when the fragment has no search view yet.
                if (searchView != null) {
                    searchView.onActionViewCollapsed();
                    return;
                }
                return;
            }
        }
    }
}
