/*
 * Handles clicks for several controls of the directory screen, with the action picked by a mode
 * fixed at construction. Mode 0 hides the bottom sheet. Mode 1 opens a destination through
 * ActionMoverToDocumentOrArchivers, or asks MainActivity for storage permission. Mode 2 opens
 * extract options for the first selected file, and any other mode hands all selected paths as JSON
 * to the bottom sheet. Modes 2 and above refill the fragment's shared mFilePath list from
 * selectedFiles before navigating, and mode 2 also saves the app bar offset and list scroll state
 * so the directory can restore them on return.
 */
package app.ui.tasks;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.fileutil.UiHelper;
import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import kotlin.text.StringsKt;

public final class DirectoryActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1 and 2 have their own cases and every other value takes the
     * default branch.
     */
    public final int mode;
    public final DirectoryFragmentTwo fragment;

    public DirectoryActionClickListener2(DirectoryFragmentTwo directoryFragmentTwo, int mode) {
        this.mode = mode;
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final void onClick(View view) {
        DirectoryFragmentTwo fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                BottomSheetBehavior<ConstraintLayout> behavior = fragment.bottomSheetBehavior;
                // 5 is BottomSheetBehavior.STATE_HIDDEN.
                behavior.setState(5);
                break;
            }
            case 1: {
                Button button = (Button) fragment.findCachedViewById(R.id.btn_archives);
                NavigationHelper.onViewClicked(button);
                // The permission check runs outside the try, so only the navigation and the
                // permission request are covered by the catch below.
                boolean hasPermission = fragment.hasStoragePermission();
                try {
                    if (hasPermission) {
                        // The value 12 is passed as is; the media click in DirectoryClickListener2
                        // passes 13 to the same class.
                        ActionMoverToDocumentOrArchivers directions = new ActionMoverToDocumentOrArchivers(12);
                        NavigationHelper.navigateSafely(NavigationHelper.findNavController(fragment), directions);
                    } else {
                        // Any exception from the cast to MainActivity or from navigation is
                        // swallowed, and the click then does nothing.
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null) {
                            ((MainActivity) activity).requestStoragePermission();
                        }
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 2: {
                // Opens the first selected archive; an empty selection ends in the "no files" message
                try {
                    if (fragment.mFilePath.size() != 0) {
                        fragment.mFilePath.clear();
                    }
                    // After this line mFilePath holds exactly one path, that of the first selected
                    // file.
                    fragment.mFilePath.add(fragment.selectedFiles.get(0).getFilePath());
                    // Both branches save scroll state the same way; they differ only in the second
                    // argument to ActionDirectoryToExtractOperations, "parent" or currentPath.
                    if (!StringsKt.equals(fragment.currentPath, "Fav", false) && !StringsKt.equals(fragment.currentPath, "History", false)) {
                        // The flag, app bar offset and layout-manager state are stored on the
                        // fragment before navigating so the list and app bar can be put back where
                        // they were when the user returns.
                        fragment.restoreStateOnReturn = true;
                        // The cast chain expects CoordinatorLayout params with an
                        // AppBarLayout.Behavior; if any step throws, the catch below shows the
                        // no-files message instead of navigating.
                        fragment.appBarOffset = ((AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) ((AppBarLayout) fragment.findCachedViewById(R.id.app_bar)).getLayoutParams()).getBehavior()).getTopAndBottomOffset();
                        Parcelable state = null;
                        // recyclerState stays null when the list view or its layout manager is
                        // missing.
                        RecyclerView recyclerView = (FastScrollRecyclerView) fragment.findCachedViewById(R.id.directory_tree);
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                state = layoutManager.onSaveInstanceState();
                            }
                        }
                        fragment.recyclerState = state;
                        String filePath = fragment.selectedFiles.get(0).getFilePath();
                        // A regular folder passes the literal "parent", while the else branch
                        // passes currentPath itself, which there is exactly "Fav" or "History"
                        // (the comparison is case-sensitive).
                        ActionDirectoryToExtractOperations directions = new ActionDirectoryToExtractOperations(filePath, "parent", false);
                        NavigationHelper.navigateSafely(UiHelper.findNavController(view), directions);
                    } else {
                        fragment.restoreStateOnReturn = true;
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
                        String filePath = fragment.selectedFiles.get(0).getFilePath();
                        ActionDirectoryToExtractOperations directions = new ActionDirectoryToExtractOperations(filePath, fragment.currentPath, false);
                        NavigationHelper.navigateSafely(UiHelper.findNavController(view), directions);
                    }
                } catch (Exception e) {
                    // The message is guarded by its own try, since getString throws when the
                    // fragment is no longer attached to a context.
                    try {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_files), Toast.LENGTH_SHORT).show();
                        fragment.resetSelection();
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            default: {
                // mFilePath is rebuilt from the current selection so it carries no paths from an
                // earlier click.
                if (fragment.mFilePath.size() != 0) {
                    fragment.mFilePath.clear();
                }
                for (FileInfo info : fragment.selectedFiles) {
                    fragment.mFilePath.add(info.getFilePath());
                }
                if (fragment.mFilePath.size() > 0) {
                    // Gson writes the list as a JSON array of strings; for example two files give
                    // ["/a.zip","/b.rar"].
                    String json = new Gson().toJson(fragment.mFilePath);
                    // Unlike mode 2, no scroll or app bar state is saved before this navigation.
                    ActionDirectoryToBottomSheet directions = new ActionDirectoryToBottomSheet(json, fragment.currentPath, false, false, "", false);
                    NavigationHelper.navigateSafely(UiHelper.findNavController(view), directions);
                } else {
                    // With nothing selected the user sees the no-files message and the selection
                    // is reset instead of navigating.
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_files), Toast.LENGTH_SHORT).show();
                    fragment.resetSelection();
                }
                break;
            }
        }
    }
}
