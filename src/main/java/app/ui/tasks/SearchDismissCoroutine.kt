/*
 * Pops the search fragment off the back stack after 100 ms.
 */
package app.ui.tasks

import app.storage.findNavController
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment
import kotlinx.coroutines.delay

suspend fun searchDismiss(fragment: SearchInAllFilesFragment) {
    delay(100)
    try {
        // Any failure of the pop is ignored.
        fragment.findNavController().popBackStack()
    } catch (_: Exception) {
    }
}
