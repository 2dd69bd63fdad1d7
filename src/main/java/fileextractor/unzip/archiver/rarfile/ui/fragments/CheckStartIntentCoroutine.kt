/*
 * Copies the one file shared through the intent into the app's cache on an IO dispatcher, then,
 * once the copy is done, serializes the collected cache paths to JSON and opens the compression
 * screen for the current directory.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Intent
import com.google.gson.Gson
import app.ui.tasks.DirectoryToNewCompressionArgs
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.storage.NavigationHelper

suspend fun DirectoryFragmentTwo.CheckStartIntentCoroutine(scope: CoroutineScope, intent: Intent){
    val holder = Ref.ObjectRef<ArrayList<String>>()
    holder.element=ArrayList()
    // Calling await right after async makes this function suspend until the copy finishes, so
    // holder is fully filled before it is read below.
    scope.async(Dispatchers.IO + eventHandler) {CopySingleStreamCoroutine(intent, this@CheckStartIntentCoroutine, holder) }.await()
    val list = Gson().toJson(holder.element)
    val path=currentPath!!
    val paramArgs = DirectoryToNewCompressionArgs(list,path)
    (activity as MainActivity).hideImportView()
    // Navigation happens only if the copy succeeded; on failure the list stays empty and the user
    // remains here.
    if (holder.element.isNotEmpty()) {
        NavigationHelper.navigate(NavigationHelper.navController(this@CheckStartIntentCoroutine), paramArgs)
    }
}
