package app.ui.tasks;

import android.content.Context;
import android.content.DialogInterface;

import app.storage.NavigationHelper;
import archiver.ZipArchive;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

/**
 * Answer to the quick-zip question about an archive that already exists. Only the button with id
 * -1 (DialogInterface.BUTTON_POSITIVE) acts: when a selected item has the archive's name, the zip
 * goes to a free name beside it; otherwise the old archive is deleted and the zip takes its place.
 */
public final class ZipConfirmClickListener implements DialogInterface.OnClickListener {
    public final boolean alreadyInSelection;
    public final String zipPath;
    public final File zipFile;
    public final OperationListDialogFragment dialogFragment;

    public ZipConfirmClickListener(boolean alreadyInSelection, String zipPath, File zipFile, OperationListDialogFragment dialogFragment) {
        this.alreadyInSelection = alreadyInSelection;
        this.zipPath = zipPath;
        this.zipFile = zipFile;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Context context = this.dialogFragment.getContext();
        // Without a Context nothing happens, and the old archive is not deleted.
        if (which != -1 || context == null) {
            return;
        }
        String path;
        if (this.alreadyInSelection) {
            path = NavigationHelper.resolveFile(this.zipFile).getAbsolutePath();
        } else {
            new File(this.zipPath).delete();
            path = this.zipPath;
        }
        new ZipArchive().zipByList(context, this.dialogFragment.getFilePaths(), path, this.dialogFragment);
    }
}
