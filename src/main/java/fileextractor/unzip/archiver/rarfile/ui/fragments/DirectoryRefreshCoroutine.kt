package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.ui.tasks.CollectionUtils

/**
 * Waits, then sets forceReload before restoring the list's state.
 */
internal suspend fun DirectoryFragmentTwo.directoryRefreshCoroutine() {
    CollectionUtils.delay(1000)
    forceReload = true
    restoreRecyclerViewState()
}
