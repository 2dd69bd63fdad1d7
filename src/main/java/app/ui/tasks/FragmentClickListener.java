/*
 * Shared click handler for three fragments, chosen by type. Type 0 dismisses a DirectoryDialog,
 * type 1 toggles FilterFragment's bottom sheet, and any other type navigates from SettingFragment
 * to the general settings screen. The fragment passed in must match the type, or the cast throws
 * ClassCastException.
 */
package app.ui.tasks;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryDialog;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment fragment;

    public FragmentClickListener(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DialogFragment directoryDialog = (DirectoryDialog) this.fragment;
                Intrinsics.checkNotNullParameter(directoryDialog, "this$0");
                directoryDialog.dismiss();
                return;
            case 1:
                FilterFragment filterFragment = (FilterFragment) this.fragment;
                int defaultIndex = FilterFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(filterFragment, "this$0");
                BottomSheetBehavior<?> bottomSheetBehavior = filterFragment.bottomSheetBehavior;
                if (bottomSheetBehavior == null) {
                    // Throws when the bottom sheet behaviour has not been set up, so the toggle
                    // never runs on a missing sheet.
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                    throw null;
                }
                int state = bottomSheetBehavior.getState();
                // Expanded (3) or collapsed (4) sheets get hidden (5), any other state collapses
                bottomSheetBehavior.setState(state == 3 || state == 4 ? 5 : 4);
                return;
            default:
                SettingFragment settingFragment = (SettingFragment) this.fragment;
                int noFlag = SettingFragment.NO_FLAG;
                Intrinsics.checkNotNullParameter(settingFragment, "this$0");
                try {
                    // The localised "general" string is passed as the destination's argument.
                    String string = settingFragment.getString(R.string.general);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.general)");
                    GeneralSettingsDirections actionSettingToCategories = new GeneralSettingsDirections(string);
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // Any navigation exception is swallowed, including IllegalArgumentException
                    // when the action is unknown from the current destination. The click then does
                    // nothing.
                    Navigation.findNavController(view).navigate(actionSettingToCategories);
                    return;
                } catch (Exception unused) {
                    return;
                }
        }
    }
}
