/*
 * Media scan callback used by the rename flow of OperationListDialogFragment. It passes the dialog
 * fragment, status view, target file and AlertDialog holder it keeps, unchanged, to whichever
 * follow-up job it launches. Both follow-ups run in the fragment's lifecycle scope with its
 * exceptionHandler added to the main dispatcher.
 */
package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleCoroutineScope;

import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class MediaScanCompletedListener2 implements MediaScannerConnection.OnScanCompletedListener {
    public final AppCompatTextView statusView;
    public final File file;
    public final OperationListDialogFragment dialogFragment;
    public final Ref.ObjectRef<AlertDialog> dialogCreate;

   public MediaScanCompletedListener2(OperationListDialogFragment dialogFragment, AppCompatTextView statusView, File file, Ref.ObjectRef<AlertDialog> dialogCreate) {
      this.dialogFragment = dialogFragment;
      this.statusView = statusView;
      this.file = file;
      this.dialogCreate = dialogCreate;
   }

   // Removes the scanned media entry, then finishes the rename on the main dispatcher.
   @Override
   public final void onScanCompleted(String s, Uri uri) {
       try {
           // With a null URI and a null or empty path there is nothing to delete, but the
           // follow-up job still launches.
           if (uri != null) {
               // requireContext throws IllegalStateException when the fragment is detached. That
               // exception lands in the catch, which launches the alternate job.
               ContentResolver resolver = this.dialogFragment.requireContext().getContentResolver();
               if (resolver != null) {
                   resolver.delete(uri, null, null);
               }
           } else if (!(s == null || s.length() == 0)) {
               ContentResolver resolver = this.dialogFragment.requireContext().getContentResolver();
               if (resolver != null) {
                   Uri fileUri = Uri.fromFile(new File(s));
                   resolver.delete(fileUri, null, null);
               }
           }

           LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
           BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s2, continuation) -> new RenameFinishJob(this.statusView, this.dialogFragment, this.file, this.dialogCreate).execute(continuation));
       } catch (Exception e) {
           LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
           BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s2, continuation) -> new RenameFinishAltJob(this.statusView, this.dialogFragment, this.file, this.dialogCreate).execute(continuation));
       }
   }
}
