/*
 * Stores the useShortFilename flag in the preferences DataStore: the store is looked up through
 * the context of the view model's filterStore, and updateShortFileName builds the edit.
 */
package app.viewmodel

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun shortFileNameAction(viewModel: MainViewModel, useShortFilename: Boolean) {
    val store = viewModel.filterStore
    val preferencesDataStore = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, store.context)
    // Suspends until the write is persisted.
    preferencesDataStore.edit(updateShortFileName(useShortFilename))
}

/** The edit that stores useShortFilename under KEY_SHOW_SIZE. */
fun updateShortFileName(useShortFilename: Boolean): suspend (MutablePreferences) -> Unit = { it[FilterPreferences.KEY_SHOW_SIZE] = useShortFilename }
