/*
 * Shows or hides FilterFragment's bg_filter backdrop as its bottom sheet moves. The backdrop is
 * visible while sliding, visible at 40 percent opacity when collapsed and gone when hidden. Other
 * states leave it as it was.
 */
package app.ui.tasks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment;

public final class FilterSheetCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final FilterFragment fragment;

    public FilterSheetCallback(FilterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        try {
            // onSlide fires on every drag step, and a failed lookup is swallowed so the drag does
            // not throw from here.
            fragment.findCachedView(R.id.bg_filter).setVisibility(View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            fragment.findCachedView(R.id.bg_filter).setVisibility(View.VISIBLE);
            fragment.findCachedView(R.id.bg_filter).setAlpha((float) 0.4);
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.findCachedView(R.id.bg_filter).setVisibility(View.GONE);
        }
    }
}
