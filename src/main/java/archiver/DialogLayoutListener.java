/*
 * Keeps a dialog's width tied to the screen: on each layout of the dialog's decor view, the window
 * width is set to 90% of the visible display frame and the current height is kept. The kind given
 * at construction picks how the window is reached from the owner. Kind 0 reads
 * ZipArchive.alertDialog, kind 1 uses the owner Dialog directly, and any other value reads
 * CompressionTask.mProgressDialog. ShowDialogTask registers kind 0.
 */
package archiver;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;

import app.compression.CompressionTask;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import kotlin.jvm.internal.Intrinsics;

// Resizes a dialog window to 90% of the visible display width when its layout changes.
public final class DialogLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public DialogLayoutListener(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The owner is cast according to kind, so an owner whose type does not match its kind
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                ZipArchive archive = (ZipArchive) this.owner;
                Intrinsics.checkNotNullParameter(archive, "this$0");
                Rect rect = new Rect();
                Dialog alertDialog = archive.alertDialog;
                Window window = alertDialog != null ? alertDialog.getWindow() : null;
                v.getWindowVisibleDisplayFrame(rect);
                // Example: a visible frame 1000 px wide gives (int)(1000 * 0.9f) = 900; the cast
                // truncates any fraction.
                int width = (int) (rect.width() * 0.9f);
                // A dialog without a window is left untouched; the frame measured above is then
                // unused.
                if (window == null) {
                    return;
                }
                // Passing the current attributes height changes only the width, so the height
                // stays as the layout set it.
                window.setLayout(width, window.getAttributes().height);
                return;
            case 1:
                Dialog dialog = (Dialog) this.owner;
                int defaultItem = OperationListDialogFragment.DEFAULT_ITEM;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                Rect rect2 = new Rect();
                Window window2 = dialog.getWindow();
                v.getWindowVisibleDisplayFrame(rect2);
                int width2 = (int) (rect2.width() * 0.9f);
                if (window2 == null) {
                    return;
                }
                window2.setLayout(width2, window2.getAttributes().height);
                return;
            default:
                CompressionTask task = (CompressionTask) this.owner;
                Intrinsics.checkNotNullParameter(task, "this$0");
                Rect rect3 = new Rect();
                Dialog alertDialog2 = task.mProgressDialog;
                Window window3 = alertDialog2 != null ? alertDialog2.getWindow() : null;
                v.getWindowVisibleDisplayFrame(rect3);
                int width3 = (int) (rect3.width() * 0.9f);
                if (window3 == null) {
                    return;
                }
                window3.setLayout(width3, window3.getAttributes().height);
                return;
        }
    }
}
