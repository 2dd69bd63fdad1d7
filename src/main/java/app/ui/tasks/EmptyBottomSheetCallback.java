/*
 * Bottom sheet callback whose state-change and slide handlers both do nothing, so registering it
 * adds no behavior.
 */
package app.ui.tasks;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class EmptyBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    @Override
    public final void onStateChanged(View view, int newState) {
    }

    @Override
    public final void onSlide(View view, float slideOffset) {
    }
}
