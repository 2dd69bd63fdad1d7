/*
 * On each layout change, sets a dialog window to 90 percent of the visible display width and keeps
 * its height. Kind 0 targets OpenArchiveDialog's singleItemDialog inside a catch-all. Every other
 * kind reads an AlertDialog from a Ref.ObjectRef holder with no null check.
 */
package app.ui.tasks;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

import kotlin.jvm.internal.Ref;

public final class DialogWidthListener2 implements View.OnLayoutChangeListener {

    public final Object target;
    public final int kind;

    public DialogWidthListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                OpenArchiveDialog owner = (OpenArchiveDialog) this.target;

                try {
                    Rect displayRectangle = new Rect();
                    // A null singleItemDialog, or any other failure here, is caught below, so the
                    // layout pass carries on.
                    Window mWindow = owner.singleItemDialog.getWindow();
                    v.getWindowVisibleDisplayFrame(displayRectangle);
                    final float dialogWidth = (float) displayRectangle.width() * 0.9f;
                    if (mWindow != null) {
                        mWindow.setLayout((int) dialogWidth, mWindow.getAttributes().height);
                    }
                } catch (Exception ignored) {
                }
                break;
            default:
                // The holder's element must already be an AlertDialog when this runs, since
                // calling getWindow on a null element throws.
                Ref.ObjectRef dialogCreate = (Ref.ObjectRef) this.target;
                Rect displayRectangle = new Rect();
                Window mWindow = ((AlertDialog) dialogCreate.element).getWindow();
                v.getWindowVisibleDisplayFrame(displayRectangle);
                // For example, a frame 720 px wide gives 648 px.
                float dialogWidth = (float) displayRectangle.width() * 0.9f;
                if (mWindow != null) {
                    mWindow.setLayout((int) dialogWidth, mWindow.getAttributes().height);
                }
                break;
        }
    }
}
