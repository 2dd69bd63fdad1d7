/*
 * Waits 100 ms, then moves this fragment's navigation up one level through navigateUp.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import kotlinx.coroutines.delay

internal suspend fun DocumentsReaderFragment.adDismissedCoroutine() {
    delay(100)

    // Any exception from the lookup or navigation is discarded.
    try {
        NavigationHelper.findNavController(this@adDismissedCoroutine).navigateUp()
    } catch (e: Exception) {
    }
}
