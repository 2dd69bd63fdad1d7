package app.viewmodel

import androidx.datastore.preferences.core.edit

class EnableOverWriteConfirmationJob(
    private val viewModel: MainViewModel,
    private val enabled: Boolean
) {
    suspend fun run() {
        val store = viewModel.filterStore
        // The preferences DataStore is a Context extension declared in the store's companion
        with(FilterStore) { store.context.dataStore }.edit {
            // Applied inside one DataStore edit, so the change commits atomically before run
            // returns.
            EnableOverwriteConfirmationCoroutine(enabled).run(it)
        }
    }
}
