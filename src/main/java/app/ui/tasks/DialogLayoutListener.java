/*
 * Layout-change listener that, each time the observed view is laid out, sets a dialog window's
 * width to 90% of the visible display frame and keeps the window's current height. kind selects
 * how target is read: 0, 1 and 2 cast it to a Dialog, and any other value casts it to an
 * OpenArchiveDialog and uses its singleItemDialog.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;
import kotlin.jvm.internal.Intrinsics;

public final class DialogLayoutListener implements View.OnLayoutChangeListener {
    /**
     * target must be a Dialog for kinds 0 to 2 and an OpenArchiveDialog for any other kind, or the
     * cast throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public DialogLayoutListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // Keeps the dialog at 90% of the visible window width
    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                Dialog dialog = (Dialog) this.target;
                int operationListId = OperationListDialogFragment.COMPANION_ID;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Rect rect = new Rect();
                Window window = dialog.getWindow();
                // getWindowVisibleDisplayFrame fills rect with the part of the window not covered
                // by system decorations such as the status bar or keyboard.
                view.getWindowVisibleDisplayFrame(rect);
                // The float product is truncated toward zero: a 1080-pixel-wide frame gives 972,
                // and 1081 gives 972.9, which also truncates to 972.
                int width = (int) (((float) rect.width()) * 0.9f);
                if (window != null) {
                    // Reusing attributes().height leaves the height unchanged and replaces only
                    // the width. A null window skips the resize.
                    window.setLayout(width, window.getAttributes().height);
                    return;
                }
                return;
            case 1:
                // Kinds 1 and 2 run the same steps as kind 0 on their own Dialog target.
                Dialog dialog2 = (Dialog) this.target;
                int searchId = SearchFragment.COMPANION_ID;
                Intrinsics.checkNotNullParameter(dialog2, "$dialog");
                Rect rect2 = new Rect();
                Window window2 = dialog2.getWindow();
                view.getWindowVisibleDisplayFrame(rect2);
                int width2 = (int) (((float) rect2.width()) * 0.9f);
                if (window2 != null) {
                    window2.setLayout(width2, window2.getAttributes().height);
                    return;
                }
                return;
            case 2:
                Dialog dialog3 = (Dialog) this.target;
                int searchId2 = SearchFragment.COMPANION_ID;
                Intrinsics.checkNotNullParameter(dialog3, "$dialog");
                Rect rect3 = new Rect();
                Window window3 = dialog3.getWindow();
                view.getWindowVisibleDisplayFrame(rect3);
                int width3 = (int) (((float) rect3.width()) * 0.9f);
                if (window3 != null) {
                    window3.setLayout(width3, window3.getAttributes().height);
                    return;
                }
                return;
            default:
                OpenArchiveDialog openArchiveDialog = (OpenArchiveDialog) this.target;
                int openArchiveId = OpenArchiveDialog.COMPANION_ID;
                Intrinsics.checkNotNullParameter(openArchiveDialog, "this$0");
                Rect rect4 = new Rect();
                Dialog dialog4 = openArchiveDialog.singleItemDialog;
                // singleItemDialog may be null. In that case the window is null and no layout is
                // set.
                Window window4 = dialog4 != null ? dialog4.getWindow() : null;
                view.getWindowVisibleDisplayFrame(rect4);
                int width4 = (int) (((float) rect4.width()) * 0.9f);
                if (window4 != null) {
                    window4.setLayout(width4, window4.getAttributes().height);
                    return;
                }
                return;
        }
    }
}
