/*
 * A bottom-sheet callback that ignores slide offsets and logs at error level, under the tag
 * "stateBottomSheet", each time the sheet enters the settling state.
 */
package app.ui.tasks;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SettlingStateLogger extends BottomSheetBehavior.BottomSheetCallback {
    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float slideOffset) {
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int i) {
        // 2 is BottomSheetBehavior.STATE_SETTLING; every other state is ignored.
        if (i == 2) {
            Log.e("stateBottomSheet", "SETTLING");
        }
    }
}
