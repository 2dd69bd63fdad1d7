/*
 * Hands the four arguments to SetFormatCoroutine, which builds the edit applied to the DataStore
 * returned by getCounterDataStore.
 */
package app.viewmodel

import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun setFormatAction(
    viewModel: MainViewModel,
    filterCount: String,
    skipCount: Int,
    formatMode: Int,
    filterCountFormat: Int,
) {
    val store = viewModel.filterStore
    val preferencesDataStore = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, store.context)
    // edit applies the block's changes atomically and suspends until they are persisted.
    preferencesDataStore.edit { SetFormatCoroutine(filterCount, skipCount, formatMode, filterCountFormat, null).invoke(it, null) }
}
