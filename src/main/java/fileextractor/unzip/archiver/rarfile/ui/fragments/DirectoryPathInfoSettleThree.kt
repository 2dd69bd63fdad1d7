/*
 * After a one-second delay, sets forceReload and restores the list's state.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.delay

suspend fun DirectoryFragmentTwo.directoryPathInfoSettleThree() {
    delay(1000L)
    forceReload = true
    restoreRecyclerViewState()
}
