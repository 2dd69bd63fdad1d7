/*
 * Saves the beep setting: it suspends while a DataStore edit transaction runs, and hands that
 * edit's mutable preferences, with the enabled flag, to EnableBeepCoroutine.
 */
package app.viewmodel

import androidx.datastore.preferences.core.edit

class EnableBeepJob(
    private val viewModel: MainViewModel,
    private val enabled: Boolean
) {
    suspend fun run() {
        val store = viewModel.filterStore
        // The preferences DataStore of the store's context (FilterPreferences' holder)
        FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, store.context).edit {
            EnableBeepCoroutine(enabled, null).invoke(it, null)
        }
    }
}
