/*
 * Media-scan completion callback for OperationListDialogFragment. It removes the scanned item
 * through the content resolver, then launches a coroutine that works with the text view, file and
 * dialog holder captured at construction. If the lookup or deletion throws, a different coroutine,
 * renameSuccessDismiss, is launched with the same values instead.
 */
package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwnerKt;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final OperationListDialogFragment fragment;

    public final AppCompatTextView textView;

    public final File file;

    /**
     * Holds the dialog by reference, so the coroutine uses whatever dialog the holder points to
     * when it runs.
     */
    public final Ref.ObjectRef<AlertDialog> scope;

    @Override
    public final void onScanCompleted(String str, Uri uri) {

        final OperationListDialogFragment operationListDialogFragment = fragment;
        final AppCompatTextView appCompatTextView = textView;
        final File file2 = file;
        final Ref.ObjectRef<AlertDialog> dialogDeleteButton2 = scope;
        try {
            // A returned content URI is deleted directly. Without one, a non-empty scanned path is
            // deleted through a file URI. With neither, nothing is deleted and the coroutine still
            // launches.
            if (uri != null) {
                ContentResolver contentResolver = operationListDialogFragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(uri, null, null);
                }
            } else if (str != null && str.length() != 0) {
                ContentResolver contentResolver = operationListDialogFragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(Uri.fromFile(new File(str)), null, null);
                }
            }

            // Launched in the fragment's lifecycle scope on Dispatchers.Main plus the fragment's
            // exceptionHandler. It is therefore cancelled with that lifecycle and touches the
            // views on the main thread.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(operationListDialogFragment), Dispatchers.getMain().plus(operationListDialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new RenameDismissDelayedCoroutine(appCompatTextView, operationListDialogFragment, file2, dialogDeleteButton2).invoke(continuation));
        } catch (Exception exception) {
            // Reached when the lookup or deletion throws; the exception itself is not used.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(operationListDialogFragment), Dispatchers.getMain().plus(operationListDialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> RenameSuccessDismissCoroutineKt.renameSuccessDismiss(appCompatTextView, operationListDialogFragment, file2, dialogDeleteButton2, continuation));
        }
    }

    public MediaScanListener(OperationListDialogFragment operationListDialogFragment, AppCompatTextView appCompatTextView, File file2, Ref.ObjectRef<AlertDialog> dialogHolder) {
        this.fragment = operationListDialogFragment;
        this.textView = appCompatTextView;
        this.file = file2;
        this.scope = dialogHolder;
    }
}
