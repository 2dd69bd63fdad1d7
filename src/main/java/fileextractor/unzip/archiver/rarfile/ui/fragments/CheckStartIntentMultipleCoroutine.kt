/*
 * Shows the import view, copies every file shared through the intent's stream list into the cache
 * off the main thread, then hides the view and opens the compression screen with the copied paths
 * as JSON and the current directory.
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

suspend fun DirectoryFragmentTwo.CheckStartIntentMultipleCoroutine(scope: CoroutineScope, intent: Intent) {
    (activity as MainActivity).showImportView()
    // The copy step appends each successful cache path to this shared list, which is then read
    // here after the await.
    val holder=Ref.ObjectRef<ArrayList<String>>()
    holder.element=ArrayList()
    scope.async(Dispatchers.IO + eventHandler) {CopyMultipleStreamsCoroutine(intent,this@CheckStartIntentMultipleCoroutine,holder)}.await()
    val list= Gson().toJson(holder.element)
    // currentPath must be non-null at this point, or the !! throws before the import view is
    // hidden.
    val curr=currentPath!!
    val navArgs = DirectoryToNewCompressionArgs(list,curr)
    (activity as MainActivity).hideImportView()
    // If no file could be copied, the list is empty and no navigation happens.
    if (holder.element.isNotEmpty()) {
        NavigationHelper.navigate(NavigationHelper.navController(this@CheckStartIntentMultipleCoroutine), navArgs)
    }
}
