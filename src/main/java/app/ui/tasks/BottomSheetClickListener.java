/*
 * Click handler for DirectoryFragmentTwo whose kind chooses between closing the bottom sheet and
 * opening the documents filter. Kind 0 hides the sheet and restores the normal toolbar. Any other
 * kind first passes the documents button to NavigationHelper. It then either navigates to the
 * filter screen with the current path or asks the host activity for storage permission.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.storage.NavigationHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetClickListener implements View.OnClickListener {

    public final int kind;

    public final DirectoryFragmentTwo fragment;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                DirectoryFragmentTwo directoryFragmentTwo2 = fragment;
                DirectoryFragmentTwo.Companion companion2 = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo2, "this$0");
                // bottomSheetBehavior must be set before this click; if it is null, the branch
                // throws an uninitialized-property exception instead of returning.
                BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior = directoryFragmentTwo2.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    // 5 is BottomSheetBehavior.STATE_HIDDEN; the toolbar is switched back only
                    // after the sheet is told to hide.
                    bottomSheetBehavior.setState(5);
                    directoryFragmentTwo2.showNormalToolbar();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
            }
            default: {
                DirectoryFragmentTwo directoryFragmentTwo4 = fragment;
                DirectoryFragmentTwo.Companion companion4 = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(directoryFragmentTwo4, "this$0");
                // A missing btn_documents view fails the null check here, outside the try block,
                // so that exception propagates.
                Button button = (Button) directoryFragmentTwo4.getCachedView(R.id.btn_documents);
                Intrinsics.checkNotNullExpressionValue(button, "btn_documents");
                NavigationHelper.handleButtonClick(button);
                boolean hasStoragePermission = directoryFragmentTwo4.hasStoragePermission();
                try {
                    if (hasStoragePermission) {
                        String str = directoryFragmentTwo4.currentPath;
                        // A null currentPath throws here and is caught below, so the click then
                        // ends without navigating.
                        Intrinsics.checkNotNull(str);
                        // Passes an empty first argument and the current directory path as the
                        // second.
                        ActionDirectoryToFilter actionDirectoryToFilter = new ActionDirectoryToFilter("", str);
                        NavigationHelper.navigateSafely(NavigationHelper.findNavController(directoryFragmentTwo4), actionDirectoryToFilter);
                        return;
                    }
                    FragmentActivity requireActivity = directoryFragmentTwo4.getActivity();
                    // The host is cast to MainActivity; any other activity type raises
                    // ClassCastException, which the catch also absorbs.
                    if (requireActivity != null) {
                        ((MainActivity) requireActivity).requestStoragePermission();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
        }

    }

    public BottomSheetClickListener(DirectoryFragmentTwo directoryFragmentTwo3, int defaultIndex) {
        this.kind = defaultIndex;
        fragment = directoryFragmentTwo3;
    }
}
