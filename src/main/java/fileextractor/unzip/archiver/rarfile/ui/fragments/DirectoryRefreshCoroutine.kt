/*
 * Waits one second, sets forceReload, then calls restoreRecyclerViewState in that order.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.delay

internal suspend fun DirectoryFragmentTwo.directoryRefreshCoroutine() {
    delay(1000)
    forceReload = true
    restoreRecyclerViewState()
}
