/*
 * Runs when the media scanner finishes with a file. It deletes the scanned entry through the
 * fragment's ContentResolver, then starts a follow-up coroutine. The coroutine runs in the
 * fragment's lifecycle scope on the main dispatcher, with the fragment's exceptionHandler added.
 * If deletion completes, the follow-up is renameFileDelay9. If any exception escapes the deletion
 * step, RenameFileNestedDismissJob runs instead. Both follow-ups get the same text view, fragment,
 * original file and dialog holder.
 */
package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.FileProvider;

import androidx.appcompat.app.AlertDialog;
import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

public final class DeleteAfterScanFileProviderListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Ref.ObjectRef<AlertDialog> callback;
    public final OperationListDialogFragment fragment;
    public final File file;
    public final AppCompatTextView textView;

    public DeleteAfterScanFileProviderListener(OperationListDialogFragment operationListDialogFragment, AppCompatTextView appCompatTextView, File file, Ref.ObjectRef<AlertDialog> dialogHolder) {
        this.fragment = operationListDialogFragment;
        this.textView = appCompatTextView;
        this.file = file;
        this.callback = dialogHolder;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        // The final fields are copied into locals, which the coroutine lambdas below capture.
        OperationListDialogFragment operationListDialogFragment = this.fragment;
        AppCompatTextView appCompatTextView = this.textView;
        File scannedFile = this.file;
        Ref.ObjectRef<AlertDialog> dialogHolder = this.callback;
        try {
            // The scanner hands back a null uri when it could not scan the file. In that case the
            // raw path is used to build a URI instead.
            if (uri != null) {
                ContentResolver contentResolver = operationListDialogFragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(uri, null, null);
                }
            } else if (!(path == null || path.length() == 0)) {
                // The authority is the app's package name. FileProvider.getUriForFile throws
                // IllegalArgumentException for a file outside its configured roots, and the catch
                // below handles that.
                Uri uriForFile = FileProvider.getUriForFile(operationListDialogFragment.requireContext(), operationListDialogFragment.requireContext().getPackageName(), new File(path));
                ContentResolver contentResolver = operationListDialogFragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(uriForFile, null, null);
                }
            }
            // Launching only after the delete call finishes keeps the follow-up from running
            // before the entry is removed.
            BuildersKt.launch(StorageUtils.getLifecycleScope(operationListDialogFragment), Dispatchers.getMain().plus(operationListDialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> RenameFileDelayCoroutine9Kt.renameFileDelay9(appCompatTextView, operationListDialogFragment, scannedFile, dialogHolder, continuation));
        } catch (Exception unused) {
            BuildersKt.launch(StorageUtils.getLifecycleScope(operationListDialogFragment), Dispatchers.getMain().plus(operationListDialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new RenameFileNestedDismissJob(appCompatTextView, operationListDialogFragment, scannedFile, dialogHolder).run(continuation));
        }
    }
}
