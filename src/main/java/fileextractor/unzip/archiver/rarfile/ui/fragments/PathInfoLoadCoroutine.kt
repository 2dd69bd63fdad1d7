package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.tasks.CollectionUtils

/**
 * Waits briefly, then hands the loaded files to the adapter on the main thread.
 */
internal suspend fun DirectoryFragmentTwo.loadPathInfoCoroutine(lifecycleScope: CoroutineScope) {
    CollectionUtils.delay(500)

    // Updates the adapter on the main thread, in a job owned by the given scope.
    lifecycleScope.launch(context = Dispatchers.Main + coroutineExceptionHandler) {
        try {
            // Does nothing while adapter is null.
            adapter?.setFiles(allFiles)
        } catch (e: Exception) {
        }
    }
}
