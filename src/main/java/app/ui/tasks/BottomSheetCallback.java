/*
 * Bottom sheet callback that shows, dims or hides the fragment's background view, looked up by id
 * through getCachedView, as the sheet changes state or is dragged.
 */
package app.ui.tasks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

public final class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final DirectoryFragmentTwo fragment;

    public BottomSheetCallback(DirectoryFragmentTwo directoryFragmentTwo) {
        this.fragment = directoryFragmentTwo;
    }

    // Dims the background while the sheet is collapsed and hides it once the sheet is hidden
    @Override
    public final void onStateChanged(View view, int state) {
        // 4 is BottomSheetBehavior.STATE_COLLAPSED and 5 is STATE_HIDDEN, and visibility 0 is
        // VISIBLE and 8 is GONE. Every other state leaves the background as it is.
        if (state == 4) {
            this.fragment.getCachedView(R.id.bg).setVisibility(0);
            this.fragment.getCachedView(R.id.bg).setAlpha(0.4f);
        } else if (state == 5) {
            this.fragment.getCachedView(R.id.bg).setVisibility(8);
        }
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
        try {
            // Any drag makes the background visible without touching its alpha. A null view or a
            // failing lookup is swallowed, so sliding does not propagate an exception.
            View background = this.fragment.getCachedView(R.id.bg);
            if (background != null) {
                background.setVisibility(0);
            }
        } catch (Exception ignored) {
        }
    }
}
