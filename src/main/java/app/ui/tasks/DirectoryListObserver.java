/*
 * Receives a newly loaded folder listing and updates one of two screens with it. Objects built for
 * CopyMoveFragment either hand a non-empty list to ListUpdateRunnable on the list view or show the
 * empty message. Objects built for DirectoryFragmentTwo toggle the speed dial and filter radio
 * button, then copy the list into fileList. They also set the adapter or start a path-info job,
 * restore a saved scroll position, open a pending path once and finally start a refresh job. The
 * label is the folder path the listing belongs to, and it becomes the host's destination or
 * current path.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.leinardi.android.speeddial.SpeedDialView;

import app.browser.FileListAdapter2;
import app.storage.NavigationHelper;
import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryCheckStateCoroutine;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryRefreshCoroutineKt;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryTreePostCoroutineKt;
import fileextractor.unzip.archiver.rarfile.ui.fragments.PathInfoLoadCoroutineKt;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DirectoryListObserver implements Observer<Object> {
    /**
     * Set to 0 by the CopyMoveFragment constructor and to 1 by the DirectoryFragmentTwo one;
     * onChanged sends every value other than 0 down the directory branch.
     */
    public final int kind;
    public final Fragment host;
    public final String label;
    /**
     * For the copy/move screen it is passed on to ListUpdateRunnable; for the directory screen it
     * allows the saved scroll state under label to be restored.
     */
    public final boolean flag;

    public DirectoryListObserver(CopyMoveFragment copyMoveFragment, String label, boolean flag) {
        this.kind = 0;
        this.host = copyMoveFragment;
        this.label = label;
        this.flag = flag;
    }

    /**
     * The argument order differs from the other constructor: flag comes before label here.
     */
    public DirectoryListObserver(DirectoryFragmentTwo directoryFragmentTwo, boolean flag, String label) {
        this.kind = 1;
        this.host = directoryFragmentTwo;
        this.flag = flag;
        this.label = label;
    }

    @Override
    public final void onChanged(Object data) {
        switch (this.kind) {
            case 0: {
                CopyMoveFragment fragment = (CopyMoveFragment) this.host;
                // The cast happens before the try, so data of another type throws here; null
                // passes the cast and then fails at list.size() inside the try, which ignores it.
                ArrayList list = (ArrayList) data;
                try {
                    // A non-empty list is posted to the list view's queue and handled by
                    // ListUpdateRunnable; this branch does not update destinationPath itself.
                    if (list.size() != 0 && fragment.findCachedView(R.id.copy_move_frag_rv) != null) {
                        ((FastScrollRecyclerView) fragment.findCachedView(R.id.copy_move_frag_rv))
                                .post(new ListUpdateRunnable(fragment, list, this.label, this.flag));
                    } else if (fragment.findCachedView(R.id.copy_move_frag_rv) != null) {
                        // Nothing to show: swap the list for the empty message
                        View recyclerView = fragment.findCachedView(R.id.copy_move_frag_rv);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        View noContent = (TextView) fragment.findCachedView(R.id.no_content_copy_move_frag);
                        if (noContent != null) {
                            noContent.setVisibility(View.VISIBLE);
                        }
                        // destinationPath changes here only when the list is empty.
                        fragment.destinationPath = this.label;
                    }
                } catch (Exception e) {
                }
                break;
            }
            default: {
                DirectoryFragmentTwo fragment = (DirectoryFragmentTwo) this.host;
                ArrayList list = (ArrayList) data;
                // The loading view is hidden and isLoading cleared for every result, before any
                // other check.
                fragment.findCachedViewById(R.id.loading_main).setVisibility(View.GONE);
                fragment.isLoading = false;
                // The speed dial is shown only when nothing is selected, the listing has at most 6
                // entries, the dial is closed and copy/move mode is off; for example 6 files show
                // it, while 7 leave it as it is.
                if (fragment.selectedFiles.size() <= 0 && list.size() <= 6
                        && !((SpeedDialView) fragment.findCachedViewById(R.id.speedDial)).isOpen()
                        && !fragment.copyMoveActive) {
                    SpeedDialView speedDial = (SpeedDialView) fragment.findCachedViewById(R.id.speedDial);
                    NavigationHelper.show(speedDial);
                    ((SpeedDialView) fragment.findCachedViewById(R.id.speedDial)).show();
                }
                // The filter radio button is hidden and unchecked for an empty list or while
                // filter_option is visible; otherwise it is shown and DirectoryCheckStateCoroutine
                // checks the list on the IO dispatcher with the fragment's exception handler.
                if (list.size() == 0) {
                    RadioButton radioButton = fragment.radioButton;
                    if (radioButton != null) {
                        NavigationHelper.hide(radioButton);
                    }
                    fragment.radioButton.setChecked(false);
                    fragment.radioButton.setSelected(false);
                } else if (fragment.findCachedViewById(R.id.filter_option).getVisibility() == View.GONE) {
                    RadioButton radioButton = fragment.radioButton;
                    if (radioButton != null) {
                        NavigationHelper.show(radioButton);
                    }
                    BuildersKt.launch(StorageUtils.getLifecycleScope(fragment),
                            Dispatchers.getIO().plus(fragment.exceptionHandler), CoroutineStart.DEFAULT,
                            new DirectoryCheckStateCoroutine(list, fragment, null));
                } else {
                    RadioButton radioButton = fragment.radioButton;
                    if (radioButton != null) {
                        NavigationHelper.hide(radioButton);
                    }
                    fragment.radioButton.setChecked(false);
                    fragment.radioButton.setSelected(false);
                }
                if (list.size() != 0) {
                    try {
                        View recyclerView = fragment.findCachedViewById(R.id.directory_tree);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        View noContent = fragment.findCachedViewById(R.id.no_content);
                        if (noContent != null) {
                            noContent.setVisibility(View.GONE);
                        }
                        View loading = fragment.findCachedViewById(R.id.loading_main);
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        // fileList is replaced, not appended to, so it holds only this listing.
                        fragment.fileList.clear();
                        fragment.fileList.addAll(list);
                    } catch (Exception e) {
                    }
                    // breadcrumbsNavigated applies to one update only: the adapter is set right
                    // away and the flag is reset, so later results go through loadPathInfoCoroutine.
                    if (!fragment.breadcrumbsNavigated) {
                        BuildersKt.launch(StorageUtils.getLifecycleScope(fragment),
                                Dispatchers.getIO().plus(fragment.exceptionHandler), CoroutineStart.DEFAULT,
                                (scope, continuation) -> PathInfoLoadCoroutineKt.loadPathInfoCoroutine(fragment, scope, continuation));
                    } else {
                        FileListAdapter2 adapter = fragment.adapter;
                        if (adapter != null) {
                            adapter.setFiles(fragment.fileList);
                        }
                        fragment.breadcrumbsNavigated = false;
                    }
                    // Restore the saved scroll position of this folder, if any
                    try {
                        // The saved state for this folder is removed once applied, so it is used
                        // at most once; with flag false it stays in scrollStates.
                        if (this.flag && fragment.scrollStates.containsKey(this.label)) {
                            RecyclerView.LayoutManager layoutManager = ((FastScrollRecyclerView) fragment.findCachedViewById(R.id.directory_tree))
                                    .getLayoutManager();
                            if (layoutManager != null) {
                                layoutManager.onRestoreInstanceState(fragment.scrollStates.get(this.label));
                            }
                            fragment.scrollStates.remove(this.label);
                        }
                    } catch (Exception e) {
                    }
                    String pendingPath = DirectoryFragmentTwo.pendingScrollPath;
                    // pendingScrollPath is static and shared; isInitialized is cleared before
                    // the job is launched so the path is opened only once.
                    if (pendingPath != null && pendingPath.length() != 0 && fragment.isInitialized) {
                        fragment.isInitialized = false;
                        BuildersKt.launch(StorageUtils.getLifecycleScope(fragment),
                                Dispatchers.getMain().plus(fragment.exceptionHandler), CoroutineStart.DEFAULT,
                                (scope, continuation) -> DirectoryTreePostCoroutineKt.directoryTreePostCoroutine(fragment, continuation));
                    }
                    // currentPath takes the new folder only after the list has been handled, in
                    // both the non-empty and the empty branch.
                    fragment.currentPath = this.label;
                } else {
                    // An empty folder expands the app bar, hides the list and shows the no-content
                    // view.
                    try {
                        ((AppBarLayout) fragment.findCachedViewById(R.id.app_bar)).setExpanded(true);
                        View recyclerView = fragment.findCachedViewById(R.id.directory_tree);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        View loading = fragment.findCachedViewById(R.id.loading_main);
                        if (loading != null) {
                            loading.setVisibility(View.GONE);
                        }
                        View noContent = fragment.findCachedViewById(R.id.no_content);
                        if (noContent != null) {
                            noContent.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                    fragment.currentPath = this.label;
                }
                // The refresh job runs on the IO dispatcher after every directory update, whether
                // the list is empty or not.
                BuildersKt.launch(StorageUtils.getLifecycleScope(fragment),
                        Dispatchers.getIO().plus(fragment.exceptionHandler), CoroutineStart.DEFAULT,
                        (scope, continuation) -> DirectoryRefreshCoroutineKt.directoryRefreshCoroutine(fragment, continuation));
                break;
            }
        }
    }
}
