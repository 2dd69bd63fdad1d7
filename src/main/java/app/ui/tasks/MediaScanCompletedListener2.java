package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatTextView;

import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

/**
 * Rename-time scan callback. It deletes the resolver entry for the scanned item, then launches a
 * finishing job.
 */
public final class MediaScanCompletedListener2 implements MediaScannerConnection.OnScanCompletedListener {
    public final AppCompatTextView statusView;
    public final File file;
    public final OperationListDialogFragment dialogFragment;
    public final u8.x dialogCreate;

   public MediaScanCompletedListener2(OperationListDialogFragment dialogFragment, AppCompatTextView statusView, File file, u8.x dialogCreate) {
      this.dialogFragment = dialogFragment;
      this.statusView = statusView;
      this.file = file;
      this.dialogCreate = dialogCreate;
   }

   // Removes the scanned media entry, then finishes the rename on the main dispatcher.
   @Override
   public final void onScanCompleted(String s, Uri uri) {
       // requireContext throws when the fragment is detached. That failure, or any failure while
       // deleting, launches RenameFinishAltJob instead of RenameFinishJob.
       try {
           // The scan's content Uri is preferred. A file Uri built from the path is used only when
           // no Uri came back and the path is non-empty.
           if (uri != null) {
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

           androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
           i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFinishJob(this.statusView, this.dialogFragment, this.file, this.dialogCreate, null), 2);
       } catch (Exception e) {
           androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
           i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFinishAltJob(this.statusView, this.dialogFragment, this.file, this.dialogCreate, null), 2);
       }
   }
}
