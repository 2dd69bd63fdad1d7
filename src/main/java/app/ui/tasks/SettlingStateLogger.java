package app.ui.tasks;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet callback. State 2 is logged as SETTLING; other states and slide events are ignored.
 */
public final class SettlingStateLogger extends BottomSheetBehavior.c_2 {
    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.c_2
    public final void b(View view) {
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.c_2
    public final void c(View view, int i) {
        if (i == 2) {
            Log.e("stateBottomSheet", "SETTLING");
        }
    }
}
