/*
 * When the password dialog is dismissed with no password entered, stores a null password in the
 * shared callback holder. It then wakes the thread waiting on that holder so it can continue.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

public final class PasswordDismissListener implements DialogInterface.OnDismissListener {

    public final OpenArchiveDialog.PasswordDialog owner;

    public PasswordDismissListener(OpenArchiveDialog.PasswordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        OpenArchiveDialog.PasswordDialog passwordDialog = this.owner;
        if (!passwordDialog.callbackHolder.guiIsPasswordSet()) {
            passwordDialog.callbackHolder.guiSetPassword((String) null);
            // Wake up the thread waiting for the password.
            synchronized (passwordDialog.callbackHolder) {
                passwordDialog.callbackHolder.notifyAll();
            }
        }

    }


}
