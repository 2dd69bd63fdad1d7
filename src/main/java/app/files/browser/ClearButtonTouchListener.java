/*
 * Clears a search EditText when a finger is lifted over its end drawable area, then runs the
 * optional onClear callback and consumes the event. Every other touch returns false, so the
 * EditText keeps its normal handling.
 */
package app.files.browser;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ClearButtonTouchListener implements View.OnTouchListener {
    public final EditText editText;
    public final Function0 onClear;

    public ClearButtonTouchListener(EditText editText, Function0 onClear) {
        this.editText = editText;
        this.onClear = onClear;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = this.editText;
        Function0 onClear = this.onClear;
        Intrinsics.checkNotNullParameter(editText, "$this_setupClearButtonWithAction");
        int action = motionEvent.getAction();
        boolean handled = false;
        // A release over the compound drawable at the end clears the text
        if (action == 1) {
            // The hit area is everything right of width minus compoundPaddingRight, which includes
            // the drawable. Example: width 600 and right compound padding 80 means any x of 520 or
            // more.
            if (motionEvent.getX() >= ((float) (editText.getWidth() - editText.getCompoundPaddingRight()))) {
                // When the listener comes from setupClearButtonWithAction, this setText fires that
                // method's TextWatcher, which then removes the close icon.
                editText.setText("");
                if (onClear != null) {
                    onClear.invoke();
                }
                handled = true;
            }
        }
        return handled;
    }
}
