package app.viewmodel

import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun setFormatDocumentsAction(
    viewModel: MainViewModel,
    filterCount: String,
    skipCount: Int,
    formatMode: Int,
    filterCountFormat: Int,
) {
    val store = viewModel.filterStore
    val preferencesDataStore = with(FilterPreferences) { store.context.dataStore }
    // Same shape as setFormatAction, but the edit is built by setFormatDocumentsCoroutine and
    // applied atomically.
    preferencesDataStore.edit(setFormatDocumentsCoroutine(filterCount, skipCount, formatMode, filterCountFormat))
}
