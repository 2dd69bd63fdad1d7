/*
 * Runs when the media scanner finishes with a file. It removes the scanned entry through the
 * fragment's ContentResolver, then starts a coroutine in the fragment's lifecycle scope on the
 * main dispatcher with the fragment's exceptionHandler. It differs from the FileProvider variant
 * in order and follow-up. The resolver is checked before the FileProvider URI is built, and a null
 * URI fails an explicit check. A normal finish continues with renameFileDelay1. Any exception
 * during deletion switches to RenameFileNestedDismissJob, which receives the same text view,
 * fragment, file and dialog holder.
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
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import java.io.File;

public final class DeleteAfterScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final Ref.ObjectRef<AlertDialog> callback;
    public final OperationListDialogFragment fragment;
    public final File file;
    public final AppCompatTextView textView;

    public DeleteAfterScanListener(OperationListDialogFragment operationListDialogFragment, AppCompatTextView appCompatTextView, File file, Ref.ObjectRef<AlertDialog> dialogHolder) {
        this.fragment = operationListDialogFragment;
        this.textView = appCompatTextView;
        this.file = file;
        this.callback = dialogHolder;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        // The fields are read into locals so that the coroutine lambdas capture plain values.
        OperationListDialogFragment operationListDialogFragment = this.fragment;
        AppCompatTextView appCompatTextView = this.textView;
        File scannedFile = this.file;
        Ref.ObjectRef<AlertDialog> dialogHolder = this.callback;
        try {
            // A non-null uri means the scanner already has a content URI for the file, so that URI
            // is deleted directly.
            if (uri != null) {
                ContentResolver contentResolver = operationListDialogFragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(uri, null, null);
                }
            } else if (!(path == null || path.length() == 0)) {
                ContentResolver contentResolver = operationListDialogFragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    // The URI is built only when a resolver exists, so a null resolver skips
                    // FileProvider entirely. Building the URI throws IllegalArgumentException if
                    // the file lies outside the provider's roots.
                    Uri fileUri = FileProvider.getUriForFile(operationListDialogFragment.requireContext(), operationListDialogFragment.requireContext().getPackageName(), new File(path));
                    // A null URI throws NullPointerException here, which sends control to the
                    // catch branch.
                    Intrinsics.checkNotNullExpressionValue(fileUri, "getUriForFile(context, authority, file)");
                    contentResolver.delete(fileUri, null, null);
                }
            }
            // The follow-up runs only after the delete call has returned without throwing.
            BuildersKt.launch(StorageUtils.getLifecycleScope(operationListDialogFragment), Dispatchers.getMain().plus(operationListDialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> RenameFileDelayCoroutine1Kt.renameFileDelay1(appCompatTextView, operationListDialogFragment, scannedFile, dialogHolder, continuation));
        } catch (Exception unused) {
            BuildersKt.launch(StorageUtils.getLifecycleScope(operationListDialogFragment), Dispatchers.getMain().plus(operationListDialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new RenameFileNestedDismissJob(appCompatTextView, operationListDialogFragment, scannedFile, dialogHolder).run(continuation));
        }
    }
}
