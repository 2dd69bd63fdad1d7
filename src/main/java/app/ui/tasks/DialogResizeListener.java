/*
 * Resizes a dialog window to 90 percent of the visible display width whenever the observed view's
 * layout changes, keeping the window's current height. The kind field picks where the dialog comes
 * from. Kinds 0 and 1 read an AlertDialog from a Ref.ObjectRef holder, and every other kind reads
 * the dialog field of a SearchFragment. Only kind 0 swallows exceptions.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import kotlin.jvm.internal.Ref;

public final class DialogResizeListener implements View.OnLayoutChangeListener {

    /**
     * Its runtime type must match kind, or the cast in onLayoutChange throws ClassCastException.
     */
    public final Object target;
    public final int kind;

    public DialogResizeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // The holder is read at callback time, so it sees whatever dialog has been stored
                // in it by then. A null element leaves the window alone.
                Ref.ObjectRef dialogCreate = (Ref.ObjectRef) this.target;

                try {
                    Rect displayRectangle = new Rect();
                    Dialog dialog = (AlertDialog) dialogCreate.element;
                    Window window = dialog != null ? dialog.getWindow() : null;
                    v.getWindowVisibleDisplayFrame(displayRectangle);
                    // For a visible frame 1080 px wide this gives 972.0, which the int cast
                    // truncates to 972.
                    final float dialogWidth = (float) displayRectangle.width() * 0.9f;
                    if (window != null) {
                        // Passing the existing height back means only the width changes.
                        window.setLayout((int) dialogWidth, window.getAttributes().height);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 1:
                Ref.ObjectRef dialogCreate2 = (Ref.ObjectRef) this.target;
                Rect displayRectangle2 = new Rect();
                Dialog dialog2 = (AlertDialog) dialogCreate2.element;
                Window mWindow = dialog2 != null ? dialog2.getWindow() : null;
                v.getWindowVisibleDisplayFrame(displayRectangle2);
                float dialogWidth2 = (float) displayRectangle2.width() * 0.9f;
                if (mWindow != null) {
                    mWindow.setLayout((int) dialogWidth2, mWindow.getAttributes().height);
                }
                break;
            default:
                SearchFragment owner = (SearchFragment) this.target;
                Rect displayRectangle3 = new Rect();
                Window searchWindow = owner.dialog == null ? null : owner.dialog.getWindow();
                v.getWindowVisibleDisplayFrame(displayRectangle3);
                float dialogWidth3 = (float) displayRectangle3.width() * 0.9f;
                if (searchWindow != null) {
                    searchWindow.setLayout((int) dialogWidth3, searchWindow.getAttributes().height);
                }
                break;
        }
    }

}
