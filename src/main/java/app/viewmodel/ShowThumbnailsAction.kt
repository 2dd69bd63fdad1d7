/*
 * Persists showNext under KEY_THUMBNAILS by applying the updateShowThumbnails lambda to the
 * DataStore, which is looked up through the context of the view model's filterStore.
 */
package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun showThumbnailsAction(viewModel: MainViewModel, showNext: Boolean) {
    val store = viewModel.filterStore
    val preferencesDataStore = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, store.context)
    // Suspends until the new value is written, so that later reads see it.
    preferencesDataStore.edit(updateShowThumbnails(showNext))
}

/** The edit that stores show under KEY_THUMBNAILS. */
fun updateShowThumbnails(show: Boolean): suspend (MutablePreferences) -> Unit = { it[FilterPreferences.KEY_THUMBNAILS] = show }
