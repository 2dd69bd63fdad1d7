/*
 * Handles the search action on the all-files search field. On the IME search action with non-empty
 * text, it shows the loading view and hides the no-files message. It then empties the adapter down
 * to its chip group, hides the keyboard, sets a fresh searchJob and launches loadingState on the
 * fragment's scope with the Main dispatcher and exceptionHandler. Empty text shows a short toast
 * instead. Every editor action is reported as handled.
 */
package app.ui.tasks;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.browser.FilePickerAdapter;
import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment;

import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
   public final SearchInAllFilesFragment fragment;

   public SearchEditorActionListener(SearchInAllFilesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
      SearchInAllFilesFragment fragment = this.fragment;
      SearchInAllFilesFragment.Companion companion = SearchInAllFilesFragment.Companion;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      // 3 is EditorInfo.IME_ACTION_SEARCH; other actions skip all of this but still return true
      // below.
      if (actionId == 3) {
         int hasQuery;
         // Only the length is tested, so whitespace such as "  " (length 2) counts as a query and
         // starts a search.
         if (((EditText)fragment.findCachedView(R.id.etn_search_all_files)).getEditableText().toString().length() > 0) {
            hasQuery = 1;
         } else {
            hasQuery = 0;
         }

         if (hasQuery != 0) {
            RelativeLayout loading = (RelativeLayout)fragment.findCachedView(R.id.loading_main);
            Intrinsics.checkNotNullExpressionValue(loading, "loading_main");
            NavigationHelper.show(loading);
            TextView noFiles = (TextView)fragment.findCachedView(R.id.tv_no_files);
            Intrinsics.checkNotNullExpressionValue(noFiles, "tv_no_files");
            NavigationHelper.hide(noFiles);
            FilePickerAdapter adapter = fragment.adapter;
            if (adapter != null) {
               // The items are cleared and the chip group is added back first, and the notify call
               // that follows redraws the list with only that chip group.
               adapter.clearItems();
               adapter.addChipGroup();
            }

            adapter = fragment.adapter;
            if (adapter != null) {
               adapter.notifyDataSetChanged();
            }

            EditText searchField = (EditText)fragment.findCachedView(R.id.etn_search_all_files);
            Intrinsics.checkNotNullExpressionValue(searchField, "etn_search_all_files");
            // The keyboard is hidden before the search starts, so it does not cover the loading
            // view.
            CollectionUtils.hideKeyboard(searchField);
            // searchJob becomes a new Job with no parent, replacing whatever it held before.
            fragment.searchJob = JobKt.Job(null);
            CoroutineScope ioScope = fragment.scope;
            Dispatchers dispatchers = Dispatchers.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            CoroutineExceptionHandler handler = fragment.exceptionHandler;
            Objects.requireNonNull(mainDispatcher);
            // The coroutine runs loadingState with the fragment on the Main dispatcher within
            // fragment.scope, and its exceptions go to the fragment's handler.
            BuildersKt.launch(ioScope, mainDispatcher.plus(handler), CoroutineStart.DEFAULT, (scope, continuation) -> LoadingStateCoroutineKt.loadingState(fragment, continuation));
         } else {
            // Duration 0 is Toast.LENGTH_SHORT; the message is the R.string.empty text.
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.empty), 0).show();
         }
      }

      // Returning true for every action id tells the field each action was handled.
      return true;
   }
}
