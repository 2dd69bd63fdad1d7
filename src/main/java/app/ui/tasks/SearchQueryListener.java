/*
 * Filters the search fragment's results by name both when a query is submitted and on every text
 * change, so results update while typing.
 */
package app.ui.tasks;

import androidx.appcompat.widget.SearchView;

import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final SearchFragment fragment;

    public SearchQueryListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        SearchFragment.filterByName(this.fragment, query);
        // Returning true marks the event handled, so SearchView skips its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        SearchFragment.filterByName(this.fragment, newText);
        return true;
    }
}
