package app.viewmodel

import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun showThumbnailsAction(viewModel: MainViewModel, showNext: Boolean) {
    val store = viewModel.filterStore
    val preferencesDataStore = with(FilterPreferences) { store.context.dataStore }
    // Returns only after the edit completes, so later reads see showNext.
    preferencesDataStore.edit(updateShowThumbnails(showNext))
}
