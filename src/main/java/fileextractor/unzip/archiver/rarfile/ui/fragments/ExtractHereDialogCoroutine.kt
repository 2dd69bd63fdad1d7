/*
 * Hides the import view and navigates to the extract screen, passing the current path, the
 * extract-here label and the chosen destination.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.ui.tasks.ExtractOperationsToDirectionArgs
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref
import app.storage.NavigationHelper

suspend fun DirectoryFragmentTwo.ExtractHereDialogCoroutine(curr:String,destination: Ref.ObjectRef<String>){
    val actionid=getString(R.string.extract_here)
    // The action id is the localized extract_here string, and the last argument is always empty.
    val navArgs = ExtractOperationsToDirectionArgs(curr,actionid,destination.element,"")
    (activity as MainActivity).hideImportView()
    NavigationHelper.navigate(NavigationHelper.navController(this@ExtractHereDialogCoroutine),navArgs)
}
