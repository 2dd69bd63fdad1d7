package archiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryType;
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * Runs on the UI thread once zipEntries has added every entry: closes the progress dialog, tells
 * the user, records the archive in the Compress history and reports the result to the screen that
 * started the job.
 */
public final class ListPostRunnable implements Runnable {
    public final ZipArchive archive;
    public final String zipPath;
    public final ArrayList<String> list;

    public ListPostRunnable(ZipArchive archive, String zipPath, ArrayList<String> list) {
        this.archive = archive;
        this.zipPath = zipPath;
        this.list = list;
    }

    @Override
    public final void run() {
        ZipArchive archive = this.archive;
        Context context = archive.context;
        // Dismissing on a finishing activity's window can throw, so it is skipped then.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Dialog alertDialog = archive.alertDialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        }
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.archiver_sucess_full), Toast.LENGTH_SHORT).show();
        }
        File outputFile = new File(this.zipPath);
        HistoryTable history = new HistoryTable();
        history.setFileType(HistoryType.Compress.getValue());
        history.setFileName(outputFile.getName());
        history.setInnerFilesCount(this.list.size());
        history.setFilePath(outputFile.getAbsolutePath());
        history.setFileCreatedDate(String.valueOf(System.currentTimeMillis()));
        archive.primaryLazy.getValue().insertHistory(history);
        // Only these two screens are told the result, as CompressionTask does.
        Fragment fragment = archive.fragment;
        if (fragment instanceof NewCompressionFragment) {
            ((NewCompressionFragment) fragment).setResult();
        } else if (fragment instanceof OperationListDialogFragment) {
            ((OperationListDialogFragment) fragment).setResult();
        }
    }
}
