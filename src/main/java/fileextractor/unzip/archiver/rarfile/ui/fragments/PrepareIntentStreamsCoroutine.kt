/*
 * Shows the import view and copies the intent's shared streams into the cache on the IO
 * dispatcher, waiting for the copy to finish. It then hides the view and opens the new-compression
 * screen with the copied paths as a JSON array and the current path.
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

suspend fun DirectoryFragmentTwo.prepareIntentStreamsCoroutine() {
    (activity as MainActivity).showImportView()
    val holder = Ref.ObjectRef<ArrayList<String>>()
    holder.element = arrayListOf()
    coroutineScope {
        async(Dispatchers.IO + eventHandler) {
            copyIntentStreamsCoroutine(holder)
        }.await()
    }
    val args = DirectoryToNewCompressionArgs(
        Gson().toJson(holder.element),
        currentPath!!
    )
    (activity as MainActivity).hideImportView()
    // Navigation happens only when at least one stream was copied, and the view is hidden either
    // way.
    if (holder.element.isNotEmpty()) {
        NavigationHelper.navigate(NavigationHelper.navController(this@prepareIntentStreamsCoroutine), args)
    }
}
