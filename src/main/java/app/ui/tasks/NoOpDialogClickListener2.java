/*
 * A single shared dialog click listener whose onClick only reads a static constant, usable
 * wherever a dialog button needs a listener but no action.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;

public final class NoOpDialogClickListener2 implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener2 INSTANCE = new NoOpDialogClickListener2();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = NewCompressionFragment.INITIAL_INDEX;
    }
}
