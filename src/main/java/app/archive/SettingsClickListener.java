/*
 * On a dialog click, opens the system screen for granting this app access to all files, addressed
 * by a package: Uri built from the activity's package name. It is started for a result, so the
 * reply reaches the activity's onActivityResult with request code 2296. If launching throws, for
 * example when no activity handles the intent, a short toast (duration 0) shows the
 * activity_not_found string instead.
 */
package app.archive;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SettingsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        MainActivity.Companion companion = MainActivity.Companion;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        try {
            Intent data = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION").setData(Uri.parse("package:" + mainActivity.getPackageName()));
            Intrinsics.checkNotNullExpressionValue(data, "Intent(Settings.ACTION_M…(\"package:$packageName\"))");
            mainActivity.startActivityForResult(data, 2296);
        } catch (Exception ignored) {
            Toast.makeText(mainActivity.getApplicationContext(), mainActivity.getString(R.string.activity_not_found), 0).show();
        }
    }
}
