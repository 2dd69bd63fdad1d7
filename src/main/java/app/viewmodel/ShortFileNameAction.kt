package app.viewmodel

import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun shortFileNameAction(viewModel: MainViewModel, useShortFilename: Boolean) {
    val store = viewModel.filterStore
    val preferencesDataStore = with(FilterPreferences) { store.context.dataStore }
    // Suspends until the change is written, and a failed write throws to the caller.
    preferencesDataStore.edit(updateShortFileName(useShortFilename))
}
