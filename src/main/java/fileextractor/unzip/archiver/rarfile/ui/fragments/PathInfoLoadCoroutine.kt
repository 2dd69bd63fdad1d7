package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
 * Waits briefly, then hands the loaded files to the adapter on the main thread.
 */
internal suspend fun DirectoryFragmentTwo.loadPathInfoCoroutine(lifecycleScope: CoroutineScope) {
    delay(500)

    // Updates the adapter on the main thread, in a job owned by the given scope.
    lifecycleScope.launch(context = Dispatchers.Main + eventHandler) {
        try {
            // Does nothing while adapter is null.
            adapter?.setFiles(allFiles)
        } catch (e: Exception) {
        }
    }
}
