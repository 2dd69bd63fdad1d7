/*
 * Applies a captured listing update to the copy/move fragment's shared state, namely allFiles,
 * adapter, destinationPath and the scrollStates map keyed by breadcrumbPath. It reads
 * breadcrumbPath from the fragment when it runs, not when it is built, so the scroll it restores
 * is the one for whatever crumb the fragment holds at that moment. The fragment's adapter and list
 * layout manager must already be set, or run throws before it finishes.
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
 * Same listing update as CopyMoveListUpdater, but files is also checked non-null up front. It
 * fills the list and records the destination, then restores the saved scroll or calls scrollToPosition(0).
 */
public final class CopyMoveListRefresher implements Runnable {
   /**
    * The constructor only stores these four values; run copies them into locals and does all the
    * work.
    */
   public final CopyMoveFragment fragment;
   public final ArrayList files;
   public final String destinationPath;
   public final boolean restoreScroll;

   public CopyMoveListRefresher(CopyMoveFragment fragment, ArrayList files, String destinationPath, boolean restoreScroll) {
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
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // A null listing fails here, before any view or list is touched.
      Intrinsics.checkNotNullParameter(files, "$it");
      Intrinsics.checkNotNullParameter(destinationPath, "$string");
      // setVisibility(0) is View.VISIBLE and setVisibility(8) below is View.GONE; each is skipped
      // when the cached view lookup returns null.
      FastScrollRecyclerView recyclerView = (FastScrollRecyclerView)fragment.findCachedView(R.id.copy_move_frag_rv);
      if (recyclerView != null) {
         recyclerView.setVisibility(0);
      }

      TextView noContent = (TextView)fragment.findCachedView(R.id.no_content_copy_move_frag);
      if (noContent != null) {
         noContent.setVisibility(8);
      }

      // Clearing and refilling keeps the same list object, so anything else that holds
      // fragment.allFiles, including the adapter it is passed to next, sees the new contents.
      fragment.allFiles.clear();
      fragment.allFiles.addAll(files);
      DialogFileAdapter adapter = fragment.adapter;
      // If the adapter is null, checkNotNull throws a NullPointerException after allFiles has
      // already been replaced.
      Intrinsics.checkNotNull(adapter);
      adapter.setFileList(fragment.allFiles);
      fragment.destinationPath = destinationPath;
      if (restoreScroll) {
         // When no state is saved for the current crumb, the scroll position is left as it is,
         // without even the jump to the top used in the other branch.
         if (fragment.scrollStates.containsKey(fragment.breadcrumbPath)) {
            Bundle state = (Bundle)fragment.scrollStates.get(fragment.breadcrumbPath);
            Intrinsics.checkNotNull(state);
            // The saved "index" and "top" ints become the position and offset for
            // scrollToPositionWithOffset; getInt returns 0 for a missing key, so a Bundle without
            // them scrolls to position 0 with offset 0.
            int index = state.getInt("index");
            int top = state.getInt("top");
            // In layout type 2 the list first jumps to the top and then applies the saved position
            // and offset through the layout manager as a CustomScrollLinearLayoutManager.
            if (fragment.getLayoutType() == 2) {
               ((FastScrollRecyclerView)fragment.findCachedView(R.id.copy_move_frag_rv)).scrollToPosition(0);
               LinearLayoutManager layoutManager = fragment.linearLayoutManagerList;
               // An unset lateinit layout manager raises UninitializedPropertyAccessException
               // here; the throw null after it is never reached.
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
