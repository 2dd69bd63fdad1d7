package app.ui.tasks;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.widget.AppCompatTextView;

import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;
import java.util.Objects;

import contexts.CoroutineContext;
import coroutines.CoroutineDispatcher;
import coroutines.Dispatchers;
import dispatch.CoroutineContexts;
import launcher.CoroutineLauncher;
import refs.DialogHolder;
import runtime.Intrinsics;

/**
 * Runs when a media scan finishes. It removes the scanned entry from the media store, then hands
 * the dialog update to a coroutine on the main dispatcher.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
   public final OperationListDialogFragment fragment;
   public final AppCompatTextView textView;
   public final File file;
   public final DialogHolder dialogHolder;

   public ScanCompletedListener(OperationListDialogFragment fragment, AppCompatTextView textView, File file, DialogHolder dialogHolder) {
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
      DialogHolder dialogHolder = this.dialogHolder;
      try {
         // Removes the scanned entry from the media store, by uri or else by path.
         if (uri != null) {
            ContentResolver resolver = fragment.requireContext().getContentResolver();
            if (resolver != null) {
               resolver.delete(uri, null, null);
            }
         } else if (path != null && path.length() != 0) {
            ContentResolver resolver = fragment.requireContext().getContentResolver();
            if (resolver != null) {
               Uri fileUri = Uri.fromFile(new File(path));
               Intrinsics.checkNotNullExpressionValue(fileUri, "fromFile(this)");
               resolver.delete(fileUri, null, null);
            }
         }

         // The coroutine uses the fragment's lifecycle scope. Its context adds the fragment's
         // exception handler to the main dispatcher.
         androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(fragment);
         Dispatchers dispatchers = Dispatchers.INSTANCE;
         CoroutineDispatcher mainDispatcher = CoroutineContexts.mainDispatcher;
         OperationListDialogFragment.ErrorHandler handler = fragment.exceptionHandler;
         Objects.requireNonNull(mainDispatcher);
         CoroutineLauncher.launch(scope, CoroutineContext.Companion.CoroutineContextHelper.plus(mainDispatcher, handler), new RenameErrorDismissCoroutine(textView, fragment, file, dialogHolder, null), 2);
      } catch (Exception e) {
         androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(fragment);
         Dispatchers dispatchers = Dispatchers.INSTANCE;
         CoroutineDispatcher mainDispatcher = CoroutineContexts.mainDispatcher;
         OperationListDialogFragment.ErrorHandler handler = fragment.exceptionHandler;
         Objects.requireNonNull(mainDispatcher);
         CoroutineLauncher.launch(scope, CoroutineContext.Companion.CoroutineContextHelper.plus(mainDispatcher, handler), new RenameFileDismissNested(textView, fragment, file, dialogHolder, null), 2);
      }
   }
}
