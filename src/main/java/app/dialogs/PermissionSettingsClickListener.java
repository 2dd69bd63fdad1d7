package app.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

/**
 * Opens this app's details screen in the system settings, where denied permissions can be
 * granted. 2297 is the request code that comes back to the activity with the result.
 */
public final class PermissionSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public PermissionSettingsClickListener(MainActivity mainActivity, int kind) {
        this.activity = mainActivity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 2297);
    }
}
