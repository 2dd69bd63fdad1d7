package app.files.browser;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import k4.e_2;

import t8.a_2;

/**
 * Touch handler for an EditText whose end drawable acts as a clear button. onClear may be null,
 * and then only the text is cleared.
 */
public final class ClearButtonTouchListener implements View.OnTouchListener {
    public final EditText editText;
    public final a_2 onClear;

    public ClearButtonTouchListener(EditText editText, a_2 onClear) {
        this.editText = editText;
        this.onClear = onClear;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditText editText = this.editText;
        a_2 onClear = this.onClear;
        e_2.i(editText, "$this_setupClearButtonWithAction");
        int action = motionEvent.getAction();
        boolean handled = false;
        // A release over the compound drawable at the end clears the text
        if (action == 1) {
            if (motionEvent.getRawX() >= ((float) (editText.getRight() - editText.getCompoundPaddingRight()))) {
                editText.setText("");
                if (onClear != null) {
                    onClear.e();
                }
                handled = true;
            }
        }
        // Returns true only for a clearing release, so every other touch still reaches the
        // EditText's default handling, such as cursor placement.
        return handled;
    }
}
