/*
 * Reacts to focus changes on the directory screen's search view: it hides the bottom sheet, then
 * shows or hides the soft keyboard to match the new focus state.
 */
package app.ui.tasks;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;

public final class DirectorySearchFocusListener implements View.OnFocusChangeListener {
    public final DirectoryFragmentTwo fragment;
    public final SearchView searchView;

    public DirectorySearchFocusListener(DirectoryFragmentTwo fragment, SearchView searchView) {
        this.fragment = fragment;
        this.searchView = searchView;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The sheet is set to hidden (STATE_HIDDEN, 5) on both gaining and losing focus. If
        // bottomSheetBehavior is unset, the exception thrown inside the try is caught, so the
        // keyboard step still runs.
        try {
            BottomSheetBehavior<ConstraintLayout> bottomSheetBehavior2 = this.fragment.bottomSheetBehavior;
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setState(5);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetBehavior");
                throw null;
            }
        } catch (Exception e) {
        }
        if (hasFocus) {
            // The keyboard is always driven through the searchView captured at construction, not
            // through the view passed in.
            CollectionUtils.showKeyboard(this.searchView);
        } else {
            CollectionUtils.hideKeyboard(this.searchView);
        }
    }
}
