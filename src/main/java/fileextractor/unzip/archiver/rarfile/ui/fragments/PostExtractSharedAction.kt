/*
 * Builds extract-screen arguments from myArg, the extract_here string, the current
 * destination.element and an empty name. It then hides the import view on the MainActivity host
 * before navigating with the fragment's nav controller.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import app.ui.tasks.ExtractOperationsToDirectionArgs
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref

suspend fun postExtractSharedAction(myArg: String, fragment: DirectoryFragmentTwo, destination: Ref.ObjectRef<String>) {

    val fileName = myArg
    val actionName = fragment.getString(R.string.extract_here)
    val destinationPath = destination.element
    val nameStr = ""

    val directions = ExtractOperationsToDirectionArgs(fileName, actionName, destinationPath, nameStr)

    (fragment.activity as MainActivity).hideImportView()
    NavigationHelper.navigate(NavigationHelper.findNavController(fragment), directions)
}
