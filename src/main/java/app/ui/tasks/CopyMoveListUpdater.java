/*
 * Pushes a new listing into the copy/move fragment. It writes the fragment's allFiles, adapter
 * contents and destinationPath, and reads scrollStates under the fragment's current
 * breadcrumbPath. Unlike CopyMoveListRefresher, it does not check files for null first. A null
 * list gets through to addAll, which throws a NullPointerException after the visibility changes
 * and the clear, leaving allFiles empty.
 */
package app.ui.tasks;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.browser.DialogFileAdapter;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager;
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a new listing in the copy/move list. It makes the list visible, hides the empty message,
 * replaces the file list and records the destination. It then either restores the saved scroll for
 * breadcrumbPath or calls scrollToPosition(0).
 */
public final class CopyMoveListUpdater implements Runnable {
   public final CopyMoveFragment fragment;
   public final ArrayList files;
   public final String destinationPath;
   /**
    * When restoreScroll is true the saved position for breadcrumbPath is used if one exists; when
    * it is false the list always goes back to the top.
    */
   public final boolean restoreScroll;

   public CopyMoveListUpdater(CopyMoveFragment fragment, ArrayList files, String destinationPath, boolean restoreScroll) {
      this.fragment = fragment;
      this.files = files;
      this.destinationPath = destinationPath;
      this.restoreScroll = restoreScroll;
   }

   @Override
   public final void run() {
      CopyMoveFragment fragment = this.fragment;
      ArrayList files = this.files;
      String destinationPath = this.destinationPath;
      boolean restoreScroll = this.restoreScroll;
      // Only the fragment and destination are checked for null; files is not.
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      Intrinsics.checkNotNullParameter(destinationPath, "$string");
      // The view lookups may return null, and then the visibility change (0 is VISIBLE, 8 is GONE)
      // is skipped for that view.
      FastScrollRecyclerView recyclerView = (FastScrollRecyclerView)fragment.findCachedView(R.id.copy_move_frag_rv);
      if (recyclerView != null) {
         recyclerView.setVisibility(0);
      }

      TextView noContent = (TextView)fragment.findCachedView(R.id.no_content_copy_move_frag);
      if (noContent != null) {
         noContent.setVisibility(8);
      }

      // The list is emptied before addAll, so a failure in addAll leaves allFiles empty rather
      // than holding the old listing.
      fragment.allFiles.clear();
      fragment.allFiles.addAll(files);
      DialogFileAdapter adapter = fragment.adapter;
      // checkNotNull throws a NullPointerException if the adapter has not been created by this
      // point.
      Intrinsics.checkNotNull(adapter);
      adapter.setFileList(fragment.allFiles);
      // The destination is recorded only after the adapter has the new list, so a failure earlier
      // leaves the previous destinationPath in place.
      fragment.destinationPath = destinationPath;
      if (restoreScroll) {
         // If there is no entry under the current breadcrumbPath, no scroll call is made at all.
         if (fragment.scrollStates.containsKey(fragment.breadcrumbPath)) {
            Bundle state = (Bundle)fragment.scrollStates.get(fragment.breadcrumbPath);
            Intrinsics.checkNotNull(state);
            // The saved position and pixel offset come from the "index" and "top" ints; getInt
            // gives 0 for an absent key.
            int index = state.getInt("index");
            int top = state.getInt("top");
            // Layout type 2 resets to the top first, then casts the layout manager to
            // CustomScrollLinearLayoutManager to apply the saved offset.
            if (fragment.getLayoutType() == 2) {
               ((FastScrollRecyclerView)fragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
               LinearLayoutManager layoutManager = fragment.linearLayoutManagerList;
               // An unset layout manager throws UninitializedPropertyAccessException; the throw
               // null only satisfies the compiler.
               if (layoutManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
                  throw null;
               }

               ((CustomScrollLinearLayoutManager)layoutManager).scrollToPositionWithOffset(index, top);
            } else {
               LinearLayoutManager layoutManager = fragment.linearLayoutManagerList;
               if (layoutManager == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManagerList");
                  throw null;
               }

               ((CustomScrollGridLayoutManager)layoutManager).scrollToPositionWithOffset(index, top);
            }
         }
      } else {
         ((FastScrollRecyclerView)fragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
      }
   }
}
