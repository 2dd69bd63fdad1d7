package archiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryType;
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import app.archive.MediaScanListener;
import app.viewmodel.MainViewModel;
import app.viewmodel.PhotoRepository;

import java.io.File;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Runs on the UI thread once zipEntries has added every entry: closes the progress dialog, tells
 * the user, records the archive in the Compress history, deletes the sources when the "delete after
 * compression" setting is on (as CompressionTask does) and reports the result to the screen that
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
        PhotoRepository repository = archive.primaryLazy.getValue();
        MainViewModel viewModel = archive.secondaryLazy.getValue();
        ArrayList<String> sources = this.list;
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO().plus(new PhotoRepository.CoroutineErrorHandler()), CoroutineStart.DEFAULT,
                (scope, continuation) -> FlowKt.take(viewModel.observeDeletePref(), 1).collect((deleteSources, c) -> {
                    if (Boolean.TRUE.equals(deleteSources)) {
                        for (String source : sources) {
                            FilesKt.deleteRecursively(new File(source));
                        }
                        MediaScannerConnection.scanFile(repository.context, sources.toArray(new String[0]), null, MediaScanListener.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }, continuation));
        // Only these two screens are told the result, as CompressionTask does.
        Fragment fragment = archive.fragment;
        if (fragment instanceof NewCompressionFragment) {
            ((NewCompressionFragment) fragment).setResult();
        } else if (fragment instanceof OperationListDialogFragment) {
            ((OperationListDialogFragment) fragment).setResult();
        }
    }
}
