/*
 * Click listener that dismisses the dialog it was given. variant selects between two branches that
 * both call dismiss, so every variant behaves the same.
 */
package app.ui.tasks;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * Read only by the switch in onClick, and no value changes the outcome.
     */
    public final int variant;

    public DismissDialogClickListener(Dialog dialog, int variant) {
        this.variant = variant;
        this.dialog = dialog;
    }

    // Variant 0 comes from OperationListDialogFragment, any other from SearchFragment; both dismiss the dialog.
    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0: {
                    Dialog dialog = this.dialog;
                    dialog.dismiss();
                    break;
                }
            default: {
                    Dialog dialog = this.dialog;
                    dialog.dismiss();
                    break;
                }
        }

    }
}
