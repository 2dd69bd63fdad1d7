/*
 * Performs the same steps as dispatchExtractCopyCoroutine. It hides the import view, then
 * navigates from this fragment with extraction arguments made of the archive uri, the extract_here
 * label, the value in holder and an empty fourth argument.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import app.ui.tasks.ExtractOperationsToDirectionArgs
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref

suspend fun DirectoryFragmentTwo.dispatchExtractHereCoroutine(fileUri: String, holder: Ref.ObjectRef<String>) {
    val dirArgs = ExtractOperationsToDirectionArgs(
        fileUri,
        getString(R.string.extract_here),
        holder.element,
        ""
    )
    (activity as MainActivity).hideImportView()
    NavigationHelper.navigate(NavigationHelper.navController(this@dispatchExtractHereCoroutine), dirArgs)
}
