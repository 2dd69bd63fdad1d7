/*
 * Handles clicks on buttons of DirectoryFragmentTwo, with mode choosing the action. Mode 0 opens
 * the bottom-sheet filter action with argument -2, but only while the current destination is
 * directoryFragment. Mode 1 and every other mode navigate to the filter screen with "APK" or
 * "Downloads" plus the fragment's currentPath when storage permission is granted. Without
 * permission, they ask MainActivity to request it.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import kotlin.jvm.internal.Intrinsics;

public final class DirectoryActionClickListener implements View.OnClickListener {

    public final int mode;
    public final DirectoryFragmentTwo fragment;

    public DirectoryActionClickListener(DirectoryFragmentTwo fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                DirectoryFragmentTwo owner = this.fragment;
                ActionDirectoryToBottomSheetFilter action = new ActionDirectoryToBottomSheetFilter(-2);
                NavController navController = NavigationHelper.findNavController(owner);
                NavDestination destination = navController.getCurrentDestination();
                boolean onDirectory = false;
                // Navigating an action that the current destination does not define throws. The
                // click is therefore ignored unless the directory screen is current, for example
                // on a second tap after navigation has already left it.
                if (destination != null && destination.getId() == R.id.directoryFragment) {
                    onDirectory = true;
                }

                if (onDirectory) {
                    NavigationHelper.navigate(navController, action);
                }
                break;
            case 1:
                DirectoryFragmentTwo settingsOwner = this.fragment;
                Button settingButton = (Button) settingsOwner.getCachedView(R.id.btn_Setting);
                // In this mode onViewClicked runs on the setting button before the permission
                // check, so it runs even when permission is missing.
                NavigationHelper.onViewClicked(settingButton);
                boolean hasPermission = settingsOwner.hasStoragePermission();

                try {
                    if (hasPermission) {
                        String currentPath = settingsOwner.currentPath;
                        // A null currentPath makes checkNotNull throw, and the catch below
                        // swallows it, so the tap then does nothing.
                        Intrinsics.checkNotNull(currentPath);
                        ActionDirectoryToFilter apkAction = new ActionDirectoryToFilter("APK", currentPath);
                        NavController navController2 = NavigationHelper.findNavController(settingsOwner);
                        NavigationHelper.navigate(navController2, apkAction);
                    } else {
                        // The host must be a MainActivity for the permission request; otherwise
                        // the cast fails and the catch swallows it.
                        FragmentActivity activity = settingsOwner.getActivity();
                        if (activity != null) {
                            ((MainActivity) activity).requestStoragePermission();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                // Reached for every mode other than 0 and 1. Unlike mode 1, onViewClicked runs
                // here only once permission is confirmed.
                DirectoryFragmentTwo downloadsOwner = this.fragment;
                hasPermission = downloadsOwner.hasStoragePermission();

                try {
                    if (hasPermission) {
                        Button downloadsButton = (Button) downloadsOwner.getCachedView(R.id.btn_downloads);
                        NavigationHelper.onViewClicked(downloadsButton);
                        String currentPath = downloadsOwner.currentPath;
                        Intrinsics.checkNotNull(currentPath);
                        ActionDirectoryToFilter downloadsAction = new ActionDirectoryToFilter("Downloads", currentPath);
                        NavController navController3 = NavigationHelper.findNavController(downloadsOwner);
                        NavigationHelper.navigate(navController3, downloadsAction);
                    } else {
                        FragmentActivity activity = downloadsOwner.getActivity();
                        if (activity != null) {
                            ((MainActivity) activity).requestStoragePermission();
                        }
                    }
                } catch (Exception ignored2) {
                }
                break;
        }

    }

}
