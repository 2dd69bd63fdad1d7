/*
 * Handles a click on the copy/move bar of DirectoryFragmentTwo. It first hides the copy label,
 * clears copyMoveActive, brings back the speed dial and hides the bar. It then branches on the
 * clicked view's tag. "Extract Here" launches one of two coroutines on the Main dispatcher, picked
 * by whether the file is a supported archive, and then clears the selection. Any other tag decides
 * copy or move, writes that choice into the shared moveState, shows a progress dialog and hands
 * the selected paths to enqueueFileOperation.
 */
package app.ui.tasks;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.leinardi.android.speeddial.SpeedDialView;

import app.fileutil.FileHelper;
import app.storage.FragmentOperations;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import files.FileEntry;
import fileextractor.unzip.archiver.rarfile.ui.fragments.ExceptionLogger;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;

public final class ExtractOrMoveClickListener implements View.OnClickListener {
   public final DirectoryFragmentTwo fragment;
   public final File file;
   /**
    * This Kotlin Ref is shared with whoever built the listener, so the copy-or-move choice written
    * to element can be seen from outside.
    */
   public final Ref.BooleanRef moveState;
   public final String title;

   public ExtractOrMoveClickListener(DirectoryFragmentTwo fragment, File file, Ref.BooleanRef moveState, String title) {
      this.fragment = fragment;
      this.file = file;
      this.moveState = moveState;
      this.title = title;
   }

   @Override
   public final void onClick(View v) {
      DirectoryFragmentTwo fragment = this.fragment;
      File file = this.file;
      Ref.BooleanRef moveState = this.moveState;
      String title = this.title;
      DirectoryFragmentTwo.Companion companion = DirectoryFragmentTwo.Companion;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(file, "$file");
      Intrinsics.checkNotNullParameter(moveState, "$isMove");
      Intrinsics.checkNotNullParameter(title, "$title");

      // Every exception in this block is caught and logged. A failure after the first steps
      // leaves the bar hidden with no operation started.
      try {
         TextView copyLabel = (TextView)fragment.getCachedView(R.id.textView_copy);
         Intrinsics.checkNotNullExpressionValue(copyLabel, "textView_copy");
         FragmentOperations.invisible(copyLabel);
         boolean defaultMove = false;
         // The flag is cleared on every click before the branch, whichever button was pressed.
         fragment.copyMoveActive = false;
         // The speed dial is made visible again only when it is GONE (8); any other state is left
         // alone.
         if (((SpeedDialView)fragment.getCachedView(R.id.speedDial)).getVisibility() == 8) {
            ((SpeedDialView)fragment.getCachedView(R.id.speedDial)).setVisibility(0);
         }

         ((ConstraintLayout)fragment.getCachedView(R.id.view_copyMove)).setVisibility(8);
         Intrinsics.checkNotNull(v);
         // The tag is compared with equals, so a view with no tag throws a NullPointerException
         // here, which the catch below logs.
         if (v.getTag().equals("Extract Here")) {
            // For a supported archive ShowCopyMoveCoroutine is launched, and for any other file
            // ShowArchiveCoroutine; both get the fragment and the file.
            if (FileHelper.isSupportedArchive(file)) {
               // The launch uses GlobalScope, so the coroutine is not cancelled with the fragment;
               // the fragment's eventHandler is added to the Main context to catch its exceptions.
               GlobalScope scope = GlobalScope.INSTANCE;
               Dispatchers dispatchers = Dispatchers.INSTANCE;
               CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
               ExceptionLogger handler = fragment.eventHandler;
               Objects.requireNonNull(mainDispatcher);
               BuildersKt.launch(scope, mainDispatcher.plus(handler), CoroutineStart.DEFAULT, new ShowCopyMoveCoroutine(fragment, file, null));
            } else {
               GlobalScope scope = GlobalScope.INSTANCE;
               Dispatchers dispatchers = Dispatchers.INSTANCE;
               CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
               ExceptionLogger handler = fragment.eventHandler;
               Objects.requireNonNull(mainDispatcher);
               BuildersKt.launch(scope, mainDispatcher.plus(handler), CoroutineStart.DEFAULT, new ShowArchiveCoroutine(fragment, file, null));
            }

            // This runs on the click thread right after launch returns, while the coroutine with
            // CoroutineStart.DEFAULT is dispatched through Main and starts later.
            fragment.selectedPaths.clear();
         } else {
            // Entries for the selected paths; the list is not used further.
            ArrayList entries = new ArrayList<>();
            for (String selectedPath : fragment.selectedPaths) {
               File selected = new File(selectedPath);
               String path = selected.getPath();
               Intrinsics.checkNotNullExpressionValue(path, "file.path");
               String name = selected.getName();
               Intrinsics.checkNotNullExpressionValue(name, "file.name");
               boolean directory = selected.isDirectory();
               entries.add(new FileEntry(path, name, directory));
            }

            // For example, a tag equal to the R.string.past text gives false (copy), and any other
            // tag gives true (move); defaultMove is never changed from false.
            moveState.element = !v.getTag().equals(fragment.getString(R.string.past)) ? true : defaultMove;
            Integer sortType = fragment.sortType;
            if (sortType != null) {
               sortType.intValue();
            }

            Integer currentSortType = fragment.sortType;
            // sortType must be non-null here. This check runs before the progress dialog is
            // shown, and the catch logs the exception.
            Intrinsics.checkNotNull(currentSortType);
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            // The dialog gets the move flag before the work is queued, so it can reflect copy or
            // move from the start.
            fragment.showProgressDialog(activity, moveState.element);
            // The fragment's live selectedPaths list is passed itself, not a copy taken here.
            ArrayList<String> paths = fragment.selectedPaths;
            boolean isMove = moveState.element;
            fragment.enqueueFileOperation(paths, isMove, title, currentSortType);
         }
      } catch (Exception e) {
         Log.e("ExtractOrMoveClick", "Copy/move click failed", e);
      }
   }
}
