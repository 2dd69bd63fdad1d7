/*
 * Deferred UI step for DirectoryFragmentTwo; mode chooses among three actions: clearing the radio
 * toggle, scrolling to and highlighting the row named by the static pendingScrollPath, or
 * resetting backPressedOnce. The scroll mode finds the name through the fragment's adapter and
 * scrolls the directory_tree recycler view. It marks the matched row for highlighting, then clears
 * pendingScrollPath and sets isInitialized, so each scroll request is consumed once.
 */
package app.ui.tasks;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.browser.FileListAdapter2;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.util.ArrayList;

public final class DirectoryFragmentTwoRunnable implements Runnable {
    public final DirectoryFragmentTwo fragment;
    public final int mode;

    public DirectoryFragmentTwoRunnable(DirectoryFragmentTwo fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Clear the toggle's checked and selected state
                CompoundButton button = fragment.radioButton;
                button.setChecked(false);
                button = fragment.radioButton;
                button.setSelected(false);
                return;
            }
            case 1: {
                // Scroll to the pending file and highlight its row
                FileListAdapter2 adapter = fragment.adapter;
                Integer lastPosition = null;

                Integer index;
                if (adapter != null) {
                    // indexOfFileName yields -1 when no file matches, and a null adapter gives a
                    // null index. Either case skips straight to the cleanup below.
                    index = adapter.indexOfFileName(DirectoryFragmentTwo.pendingScrollPath);
                } else {
                    index = null;
                }

                if (index != null && index != -1) {
                    // Scrolling five rows past the match keeps it on screen with rows below it.
                    // Example: a match at 10 targets 15; if the list holds 12 items, 15 > 12, so
                    // the other branch scrolls to position 12 instead.
                    int targetPosition = index + 5;
                    FileListAdapter2 sizeAdapter = fragment.adapter;
                    ArrayList fileList;
                    Integer size;
                    if (sizeAdapter != null && (fileList = sizeAdapter.files) != null) {
                        size = fileList.size();
                    } else {
                        size = null;
                    }

                    if (targetPosition > size) {
                        RecyclerView recyclerView = (FastScrollRecyclerView) fragment.findCachedView(R.id.directory_tree);
                        FileListAdapter2 listAdapter = fragment.adapter;
                        if (listAdapter != null) {
                            ArrayList items = listAdapter.files;
                            if (items != null) {
                                lastPosition = items.size();
                            }
                        }
                        recyclerView.smoothScrollToPosition(lastPosition);
                        FileListAdapter2 highlightAdapter = fragment.adapter;
                        if (highlightAdapter != null) {
                            // The highlight fields are set before notifyItemChanged so that the
                            // rebind of that row sees them. The highlighted row is the match
                            // itself, not the scroll target.
                            highlightAdapter.highlightPending = true;
                        }
                        if (highlightAdapter != null) {
                            highlightAdapter.highlightPosition = index;
                        }
                        RecyclerView.Adapter changedAdapter = fragment.adapter;
                        if (changedAdapter != null) {
                            changedAdapter.notifyItemChanged(index);
                        }
                    } else {
                        ((FastScrollRecyclerView) fragment.findCachedView(R.id.directory_tree)).smoothScrollToPosition(targetPosition);
                        FileListAdapter2 highlightAdapter = fragment.adapter;
                        if (highlightAdapter != null) {
                            highlightAdapter.highlightPending = true;
                        }
                        if (highlightAdapter != null) {
                            highlightAdapter.highlightPosition = index;
                        }
                        RecyclerView.Adapter changedAdapter = fragment.adapter;
                        if (changedAdapter != null) {
                            changedAdapter.notifyItemChanged(index);
                        }
                    }
                }

                // Cleared whether or not a match was found, so a later run of this mode does not
                // scroll again for the same path.
                DirectoryFragmentTwo.pendingScrollPath = "";
                fragment.isInitialized = true;
                return;
            }
            // Any mode other than 0 or 1 lands here.
            default: {
                try {
                    fragment.backPressedOnce = false;
                } catch (Exception ignored) {
                }

                return;
            }
        }
    }
}
