/*
 * Shared, stateless dialog button listener whose click does nothing beyond the dialog's own
 * default handling.
 */
package app.ui.tasks;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
