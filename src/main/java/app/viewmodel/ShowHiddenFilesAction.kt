package app.viewmodel

import androidx.datastore.preferences.core.edit
import app.viewmodel.FilterPreferences

suspend fun showHiddenFilesAction(viewModel: MainViewModel, showNext: Boolean) {
    val store = viewModel.filterStore
    val preferencesDataStore = with(FilterPreferences) { store.context.dataStore }
    // showNext is stored as given; nothing is toggled here.
    preferencesDataStore.edit(updateShowHiddenFiles(showNext))
}
