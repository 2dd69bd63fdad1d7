/*
 * Forwards any click on a dialog button to the MainActivity given at construction by calling its
 * onDialogConfirmed, whatever button index arrives. The activity is checked for null before each
 * forward, so a listener built with null fails on its first click.
 */
package app.archive;

import android.content.DialogInterface;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ActivityDialogClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        mainActivity.onDialogConfirmed();
    }
}
