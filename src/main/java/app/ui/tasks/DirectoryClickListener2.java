/*
 * Handles clicks for another set of directory-screen controls, with the action picked by a mode
 * fixed at construction. Mode 0 leaves copy/move mode. Mode 1 reloads the current folder from the
 * view model and feeds the result to DirectoryListObserver. Mode 2 opens a destination through
 * ActionMoverToDocumentOrArchivers or requests storage permission, and any other mode sends the
 * selected paths as JSON to the new-compression screen. The default branch first saves the app bar
 * offset and list scroll state on the fragment, so the folder view can be restored on return.
 */
package app.ui.tasks;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.fileutil.UiHelper;
import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

public final class DirectoryClickListener2 implements View.OnClickListener {
    /**
     * 0, 1 and 2 select their own cases; any other value runs the default branch.
     */
    public final int mode;
    public final DirectoryFragmentTwo fragment;

    public DirectoryClickListener2(DirectoryFragmentTwo directoryFragmentTwo, int mode) {
        this.mode = mode;
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final void onClick(View view) {
        DirectoryFragmentTwo fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                // Leaves copy/move mode and brings the speed dial back
                try {
                    // DirectoryListObserver reads copyMoveActive when deciding whether to show the
                    // speed dial, so it is cleared before the views are changed.
                    fragment.copyMoveActive = false;
                    ArrayList<String> paths = fragment.mFilePath;
                    if (paths != null) {
                        paths.clear();
                    }
                    // A failure while hiding the copy/move bar or restoring the speed dial is
                    // swallowed, leaving the remaining steps of this branch undone.
                    fragment.findCachedViewById(R.id.view_copyMove).setVisibility(View.GONE);
                    ((TextView) fragment.findCachedViewById(R.id.textView_copy)).setText("");
                    if (fragment.findCachedViewById(R.id.speedDial).getVisibility() == View.GONE) {
                        fragment.findCachedViewById(R.id.speedDial).setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 1: {
                // The observer gets flag false, so no saved scroll state is restored, and
                // currentPath as its label, which it writes back to currentPath once the list
                // arrives.
                fragment.getViewModel().loadFiles(fragment.currentFileInfo.getFilePath())
                        .observe(fragment.getViewLifecycleOwner(), new DirectoryListObserver(fragment, false, fragment.currentPath));
                break;
            }
            case 2: {
                Button button = (Button) fragment.findCachedViewById(R.id.btn_media);
                NavigationHelper.onViewClicked(button);
                // Only the navigation and the permission request sit inside the try; the
                // permission check itself does not.
                boolean hasPermission = fragment.hasStoragePermission();
                try {
                    if (hasPermission) {
                        // 13 is passed as is; the archives click in DirectoryActionClickListener2
                        // passes 12 to the same class.
                        ActionMoverToDocumentOrArchivers directions = new ActionMoverToDocumentOrArchivers(13);
                        NavigationHelper.navigateSafely(NavigationHelper.findNavController(fragment), directions);
                    } else {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ((MainActivity) activity).requestStoragePermission();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            default: {
                // mFilePath is rebuilt from selectedFiles on every click, so it never carries
                // paths from an earlier selection.
                if (fragment.mFilePath.size() != 0) {
                    fragment.mFilePath.clear();
                }
                for (FileInfo info : fragment.selectedFiles) {
                    fragment.mFilePath.add(info.getFilePath());
                }
                if (fragment.mFilePath.size() > 0) {
                    // Remember the list position so it can be restored on return
                    fragment.restoreStateOnReturn = true;
                    // The cast chain expects CoordinatorLayout params with an
                    // AppBarLayout.Behavior; unlike the extract click, no catch surrounds this
                    // branch.
                    fragment.appBarOffset = ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) ((AppBarLayout) fragment.findCachedViewById(R.id.app_bar)).getLayoutParams()).getBehavior()).getTopAndBottomOffset();
                    Parcelable state = null;
                    RecyclerView recyclerView = (FastScrollRecyclerView) fragment.findCachedViewById(R.id.directory_tree);
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            state = layoutManager.onSaveInstanceState();
                        }
                    }
                    fragment.recyclerState = state;
                    // The selection becomes a JSON array of path strings, for example
                    // ["/a/b.txt","/a/c.jpg"].
                    String json = new Gson().toJson(fragment.mFilePath);
                    DirectoryToNewCompressionArgs directions = new DirectoryToNewCompressionArgs(json, fragment.currentPath);
                    NavigationHelper.navigateSafely(UiHelper.findNavController(view), directions);
                } else {
                    // An empty selection shows the no-files message and resets the selection
                    // instead of navigating.
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_files), Toast.LENGTH_SHORT).show();
                    fragment.resetSelection();
                }
                break;
            }
        }
    }
}
