/*
 * Persists showNext under KEY_HIDDEN_FILES: the DataStore comes from the context of the view
 * model's filterStore, and updateShowHiddenFiles supplies the edit lambda.
 */
package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun showHiddenFilesAction(viewModel: MainViewModel, showNext: Boolean) {
    val store = viewModel.filterStore
    val preferencesDataStore = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, store.context)
    // edit runs the lambda in one atomic transaction and returns only after it is persisted.
    preferencesDataStore.edit(updateShowHiddenFiles(showNext))
}

/** The edit that stores show under KEY_HIDDEN_FILES. */
fun updateShowHiddenFiles(show: Boolean): suspend (MutablePreferences) -> Unit = { it[FilterPreferences.KEY_HIDDEN_FILES] = show }
