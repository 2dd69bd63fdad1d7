/*
 * After a half-second suspension, launches a main-thread job in the given scope that hands
 * allFiles to the adapter, skipping it when the adapter is null.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun DirectoryFragmentTwo.directoryPathInfoLoaderTwo(coroutineScope: CoroutineScope) {
    delay(500L)
    // The caller resumes right after launch, and eventHandler joins the job's context.
    coroutineScope.launch(Dispatchers.Main + eventHandler) {
        try {
            adapter?.setFiles(allFiles)
        } catch (t: Exception) {
            // Failures while refreshing the list are ignored
        }
    }
}
