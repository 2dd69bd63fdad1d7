/*
 * Stops an in-progress zip job from another thread and removes its output file. It raises the
 * archive's cancel flag, closes the current ZipFile and deletes the file at the given path. Only
 * when that file existed does it also dismiss the progress dialog and call setResult on the
 * fragment. ShowDialogTask hands an instance to ProgressDialogHelper when it builds the dialog.
 */
package archiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

// Cancels a running zip job, deletes the partial archive and closes its dialogs.
public final class DeleteFileCallable implements Callable {
    public final ZipArchive archive;
    public final String path;

    public DeleteFileCallable(ZipArchive zipArchive, String str) {
        this.archive = zipArchive;
        this.path = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ZipArchive archive = this.archive;
        String path = this.path;
        Intrinsics.checkNotNullParameter(archive, "this$0");
        // Set first so that zipEntries adds no further entry and skips its completion runnable.
        archive.cancelled = true;
        try {
            net.lingala.zip4j.ZipFile zipFile = archive.zipFile;
            if (zipFile != null) {
                zipFile.close();
            }
        } catch (Exception unused) {
        }
        // Nothing after this check runs when the output file is absent, so a missing file also
        // leaves the dialog open and setResult uncalled.
        File fileAdder = new File(path);
        if (fileAdder.exists()) {
            try {
                fileAdder.delete();
            } catch (Exception unused2) {
            }
            try {
                Context context = archive.context;
                // The dialog is dismissed only while the owning Activity is not finishing, but
                // setResult is still called either way.
                if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing()) {
                    Dialog alertDialog = archive.alertDialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                }
                OperationListDialogFragment operationListDialogFragment = (OperationListDialogFragment) archive.fragment;
                if (operationListDialogFragment != null) {
                    operationListDialogFragment.setResult();
                }
            } catch (Exception unused3) {
            }
            return null;
        }
        return null;
    }
}
