/*
 * A single shared dialog click listener whose onClick takes no action for any button or index,
 * apart from reading MainActivity's companion.
 */
package app.archive;

import android.content.DialogInterface;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.Companion companion = MainActivity.Companion;
    }
}
