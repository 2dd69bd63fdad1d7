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
    val preferencesDataStore = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, store.context)
    // Same shape as setFormatAction, but the edit is built by SetFormatDocumentsCoroutine and
    // applied atomically.
    preferencesDataStore.edit { SetFormatDocumentsCoroutine(filterCount, skipCount, formatMode, filterCountFormat, null).invoke(it, null) }
}
