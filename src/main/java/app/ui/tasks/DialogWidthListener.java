/*
 * Recomputes the width on every layout change of the view it is attached to, so the dialog follows
 * window size changes. Its height stays whatever the window attributes already hold.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Layout listener that keeps a dialog at 90% of the visible display width. Kind 0 sizes
 * CopyMoveFragment.progressDialog. Other kinds size the AlertDialog held in the Ref.ObjectRef target.
 */
public final class DialogWidthListener implements View.OnLayoutChangeListener {

    public final int kind;

    /**
     * A CopyMoveFragment for kind 0; otherwise a Ref.ObjectRef whose element is an AlertDialog or
     * null. Each branch casts according to kind.
     */
    public final Object target;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        Window window;
        int type = this.kind;
        Object obj = this.target;

        switch (type) {
            case 0: {
                CopyMoveFragment copyMoveFragment = (CopyMoveFragment) obj;
                Intrinsics.checkNotNullParameter(copyMoveFragment, "this$0");
                Rect rect = new Rect();
                Dialog dialog = copyMoveFragment.progressDialog;
                window = dialog != null ? dialog.getWindow() : null;
                // Reads the visible frame of the window that hosts the listened view, not the
                // dialog's own bounds.
                view.getWindowVisibleDisplayFrame(rect);
                // For example, a 1080-pixel-wide frame gives 972.0, which the int cast truncates
                // to 972.
                float f = ((float) rect.width()) * 0.9f;
                // If there is no dialog yet, or the dialog has no window, the layout is left
                // unchanged.
                if (window != null) {
                    window.setLayout((int) f, window.getAttributes().height);
                }
                return;
            }
            default: {
                Ref.ObjectRef dialogCreate = (Ref.ObjectRef) obj;
                DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
                Intrinsics.checkNotNullParameter(dialogCreate, "$dialogCreate");
                Rect rect2 = new Rect();
                // The holder's element is read fresh on each layout pass, so a dialog assigned
                // after the listener was created is still resized.
                AlertDialog dialog2 = (AlertDialog) dialogCreate.element;
                window = dialog2 != null ? dialog2.getWindow() : null;
                view.getWindowVisibleDisplayFrame(rect2);
                float f2 = ((float) rect2.width()) * 0.9f;
                if (window != null) {
                    window.setLayout((int) f2, window.getAttributes().height);
                }
                return;
            }
        }

    }

    public DialogWidthListener(Object obj, int defaultIndex) {
        this.kind = defaultIndex;
        this.target = obj;
    }
}
