/*
 * Receives the result of a media scan and removes the scanned entry from the content resolver. It
 * uses the returned uri when there is one, and otherwise a file uri built from the path. It then
 * launches a coroutine on the fragment's lifecycle scope, on the Main dispatcher with the
 * fragment's exceptionHandler, that runs renameErrorDismiss with the text view, file and dialog
 * holder. If the delete or the launch setup throws, it launches RenameFileNestedDismissJob with
 * the same four values instead, so one of the two follow-ups is attempted either way.
 */
package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatTextView;

import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;
import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
   public final OperationListDialogFragment fragment;
   public final AppCompatTextView textView;
   public final File file;
   /**
    * The Ref lets the dialog that the caller stored, or stores later, be reached from inside the
    * launched coroutine.
    */
   public final Ref.ObjectRef<AlertDialog> dialogHolder;

   public ScanCompletedListener(OperationListDialogFragment fragment, AppCompatTextView textView, File file, Ref.ObjectRef<AlertDialog> dialogHolder) {
      this.fragment = fragment;
      this.textView = textView;
      this.file = file;
      this.dialogHolder = dialogHolder;
   }

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      OperationListDialogFragment fragment = this.fragment;
      AppCompatTextView textView = this.textView;
      File file = this.file;
      Ref.ObjectRef<AlertDialog> dialogHolder = this.dialogHolder;
      try {
         // Removes the scanned entry from the media store, by uri or else by path.
         if (uri != null) {
            // requireContext throws IllegalStateException when the fragment is not attached, which
            // sends control to the catch branch.
            ContentResolver resolver = fragment.requireContext().getContentResolver();
            if (resolver != null) {
               resolver.delete(uri, null, null);
            }
         } else if (path != null && path.length() != 0) {
            ContentResolver resolver = fragment.requireContext().getContentResolver();
            if (resolver != null) {
               // Uri.fromFile gives a file: scheme uri for the path, and that is what the delete
               // is asked to match.
               Uri fileUri = Uri.fromFile(new File(path));
               Intrinsics.checkNotNullExpressionValue(fileUri, "fromFile(this)");
               resolver.delete(fileUri, null, null);
            }
         }

         LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(fragment);
         Dispatchers dispatchers = Dispatchers.INSTANCE;
         MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
         CoroutineExceptionHandler handler = fragment.exceptionHandler;
         Objects.requireNonNull(mainDispatcher);
         // The follow-up is launched rather than called inline, so the rename-error dismissal runs
         // as a coroutine on Main under the fragment's exception handler.
         BuildersKt.launch(scope, mainDispatcher.plus(handler), CoroutineStart.DEFAULT, (s2, continuation) -> RenameErrorDismissCoroutineKt.renameErrorDismiss(textView, fragment, file, dialogHolder, continuation));
      } catch (Exception e) {
         // The fallback uses the same scope, dispatcher and handler; only the job it runs differs.
         LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(fragment);
         Dispatchers dispatchers = Dispatchers.INSTANCE;
         MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
         CoroutineExceptionHandler handler = fragment.exceptionHandler;
         Objects.requireNonNull(mainDispatcher);
         BuildersKt.launch(scope, mainDispatcher.plus(handler), CoroutineStart.DEFAULT, (s2, continuation) -> new RenameFileNestedDismissJob(textView, fragment, file, dialogHolder).run(continuation));
      }
   }
}
