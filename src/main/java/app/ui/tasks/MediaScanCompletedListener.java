/*
 * Runs when a media scan finishes. It deletes the scanned item's entry through the fragment's
 * content resolver, using the content Uri when one is given and otherwise a file Uri built from
 * the path. It then launches a dismiss job on the main dispatcher in the fragment's lifecycle
 * scope. If anything on that path throws, a second dismiss-job variant is launched instead, with
 * the same status text, file and dialog holder.
 */
package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatTextView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;

import java.io.File;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    /**
     * A shared holder for the dialog, passed on to whichever dismiss job runs.
     */
    public final Ref.ObjectRef<AlertDialog> callback;
    public final OperationListDialogFragment fragment;
    public final File file;
    public final AppCompatTextView statusText;

    public MediaScanCompletedListener(OperationListDialogFragment operationListDialogFragment, AppCompatTextView appCompatTextView, File file, Ref.ObjectRef<AlertDialog> dialogHolder) {
        this.fragment = operationListDialogFragment;
        this.statusText = appCompatTextView;
        this.file = file;
        this.callback = dialogHolder;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        try {
            // A null Uri together with a null or empty path deletes nothing but still launches the
            // normal dismiss job.
            if (uri != null) {
                // requireContext throws when the fragment is not attached, which sends control to
                // the catch branch.
                ContentResolver contentResolver = this.fragment.requireContext().getContentResolver();
                if (contentResolver != null) {
                    contentResolver.delete(uri, null, null);
                }
            } else if (!(str == null || str.length() == 0)) {
                ContentResolver contentResolver2 = this.fragment.requireContext().getContentResolver();
                if (contentResolver2 != null) {
                    Uri fromFile = Uri.fromFile(new File(str));
                    Intrinsics.checkNotNullExpressionValue(fromFile, "fromFile(this)");
                    contentResolver2.delete(fromFile, null, null);
                }
            }
            LifecycleCoroutineScope lifecycleScope = app.storage.StorageUtils.getLifecycleScope(this.fragment);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            CoroutineExceptionHandler exceptionHandler = this.fragment.exceptionHandler;
            Objects.requireNonNull(mainDispatcher);
            // The job runs on the main dispatcher with the fragment's exception handler, and the
            // lifecycle scope cancels it when the fragment's lifecycle is destroyed.
            BuildersKt.launch(lifecycleScope, mainDispatcher.plus(exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new RenameFileElevenDismissJob(this.statusText, this.fragment, this.file, this.callback).run(continuation));
        } catch (Exception e) {
            LifecycleCoroutineScope lifecycleScope = app.storage.StorageUtils.getLifecycleScope(this.fragment);
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            CoroutineExceptionHandler exceptionHandler = this.fragment.exceptionHandler;
            Objects.requireNonNull(mainDispatcher);
            BuildersKt.launch(lifecycleScope, mainDispatcher.plus(exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new RenameFileElevenTwoDismissJob(this.statusText, this.fragment, this.file, this.callback).run(continuation));
        }
    }
}
