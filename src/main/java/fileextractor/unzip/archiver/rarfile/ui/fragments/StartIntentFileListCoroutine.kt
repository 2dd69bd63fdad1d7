/*
 * Runs collectIntentFilePaths on the IO dispatcher and waits for it to fill the holder list. It
 * then hides the import view and, when any path was gathered, opens the new-compression screen
 * with the paths as JSON and the current path.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import app.ui.tasks.DirectoryToNewCompressionArgs
import com.google.gson.Gson
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun DirectoryFragmentTwo.startIntentFileListCoroutine() {
    val holder = Ref.ObjectRef<ArrayList<String>>()
    holder.element = arrayListOf()
    coroutineScope {
        async(Dispatchers.IO + eventHandler) {
            collectIntentFilePaths(this@startIntentFileListCoroutine, holder)
        }.await()
    }
    // currentPath must be non-null at this point.
    val dirArgs = DirectoryToNewCompressionArgs(
        Gson().toJson(holder.element),
        currentPath!!
    )
    (activity as MainActivity).hideImportView()
    if (holder.element.isNotEmpty()) NavigationHelper.navigate(NavigationHelper.navController(this@startIntentFileListCoroutine), dirArgs)
}
