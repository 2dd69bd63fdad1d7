package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import app.ui.tasks.CollectionUtils

/**
 * Waits briefly, then navigates up once; navigation exceptions are ignored.
 */
internal suspend fun DocumentsReaderFragment.adDismissedCoroutine() {
    CollectionUtils.delay(100)

    try {
        NavigationHelper.findNavController(this@adDismissedCoroutine).navigateUp()
    } catch (e: Exception) {
    }
}
