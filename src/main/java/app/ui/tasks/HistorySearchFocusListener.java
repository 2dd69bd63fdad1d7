/*
 * Shows the soft keyboard when the history detail screen's search view gains focus and hides it
 * when focus is lost.
 */
package app.ui.tasks;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment;
import kotlin.jvm.internal.Intrinsics;

public final class HistorySearchFocusListener implements View.OnFocusChangeListener {
    public final HistoryDetailFragment fragment;

    public HistorySearchFocusListener(HistoryDetailFragment historyDetailFragment) {
        this.fragment = historyDetailFragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this.fragment, "this$0");
        if (hasFocus) {
            // The search view is fetched from the fragment on each focus change rather than
            // captured, and a null result skips the keyboard call.
            SearchView searchView = this.fragment.getSearchView();
            if (searchView != null) {
                CollectionUtils.showKeyboard(searchView);
            }
        } else {
            SearchView searchView = this.fragment.getSearchView();
            if (searchView != null) {
                CollectionUtils.hideKeyboard(searchView);
            }
        }
    }
}
