package app.ui.tasks;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import app.extensions.UiExtensions;
import app.navigation.ViewNavigation;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

/**
 * Each instance serves one button, picked by mode: 0 acts on the bottom sheet, 1 opens the
 * archives screen, 2 opens the first selected archive, and any other value sends all selected
 * paths to the path-options screen.
 */
public final class DirectoryActionClickListener2 implements View.OnClickListener {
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
                behavior.E(5);
                break;
            }
            case 1: {
                Button button = (Button) fragment.findCachedViewById(R.id.btn_archives);
                // Debounce runs before the permission check, so repeated taps are throttled in
                // both outcomes.
                UiExtensions.debounceClick(button);
                boolean hasPermission = fragment.hasStoragePermission();
                try {
                    if (hasPermission) {
                        // The media button in DirectoryClickListener2 passes 13 to the same
                        // action.
                        ActionDirectoryToFileType directions = new ActionDirectoryToFileType(12);
                        UiExtensions.navigateSafely(UiExtensions.findNavController(fragment), directions);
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
            case 2: {
                // Opens the first selected archive; an empty selection ends in the "no files" message
                try {
                    // mFilePath is cleared before get(0), so an empty selection leaves it empty
                    // when the exception reaches the catch.
                    if (fragment.mFilePath.size() != 0) {
                        fragment.mFilePath.clear();
                    }
                    fragment.mFilePath.add(fragment.selectedItems.get(0).getFilePath());
                    // Both branches save scroll state the same way; they differ only in the second
                    // argument to ActionDirectoryToArchive, "parent" or currentPath.
                    if (!hb.i_2.N(fragment.currentPath, "Fav") && !hb.i_2.N(fragment.currentPath, "History")) {
                        fragment.restoreStateOnReturn = true;
                        fragment.appBarOffset = ((AppBarLayout) fragment.findCachedViewById(R.id.app_bar)).n;
                        Parcelable state = null;
                        RecyclerView recyclerView = (FastScrollRecyclerView) fragment.findCachedViewById(R.id.directory_tree);
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                state = layoutManager.onSaveInstanceState();
                            }
                        }
                        fragment.recyclerState = state;
                        String filePath = fragment.selectedItems.get(0).getFilePath();
                        ActionDirectoryToArchive directions = new ActionDirectoryToArchive(filePath, "parent", false);
                        UiExtensions.navigateSafely(ViewNavigation.findNavController(view), directions);
                    } else {
                        fragment.restoreStateOnReturn = true;
                        fragment.appBarOffset = ((AppBarLayout) fragment.findCachedViewById(R.id.app_bar)).n;
                        Parcelable state = null;
                        RecyclerView recyclerView = (FastScrollRecyclerView) fragment.findCachedViewById(R.id.directory_tree);
                        if (recyclerView != null) {
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            if (layoutManager != null) {
                                state = layoutManager.onSaveInstanceState();
                            }
                        }
                        fragment.recyclerState = state;
                        String filePath = fragment.selectedItems.get(0).getFilePath();
                        ActionDirectoryToArchive directions = new ActionDirectoryToArchive(filePath, fragment.currentPath, false);
                        UiExtensions.navigateSafely(ViewNavigation.findNavController(view), directions);
                    }
                } catch (Exception e) {
                    // The message has its own try because getString and getContext can fail once
                    // the fragment is detached.
                    try {
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_files), Toast.LENGTH_SHORT).show();
                        fragment.resetSelection();
                    } catch (Exception ignored) {
                    }
                }
                break;
            }
            default: {
                if (fragment.mFilePath.size() != 0) {
                    fragment.mFilePath.clear();
                }
                // Unlike mode 2, every selected path is sent, not just the first.
                for (FileInfo info : fragment.selectedItems) {
                    fragment.mFilePath.add(info.getFilePath());
                }
                if (fragment.mFilePath.size() > 0) {
                    // Unlike the selected-paths navigation in DirectoryClickListener2, no scroll
                    // or app bar state is saved before leaving.
                    String json = new u6.h_2().f(fragment.mFilePath);
                    ActionDirectoryToPathOptions directions = new ActionDirectoryToPathOptions(json, fragment.currentPath, false, false, "", false);
                    UiExtensions.navigateSafely(ViewNavigation.findNavController(view), directions);
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_files), Toast.LENGTH_SHORT).show();
                    fragment.resetSelection();
                }
                break;
            }
        }
    }
}
