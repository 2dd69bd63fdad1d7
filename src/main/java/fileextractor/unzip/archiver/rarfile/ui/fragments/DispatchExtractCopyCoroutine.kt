/*
 * Builds extraction arguments from the archive uri, the extract_here label, the value held in
 * holder and an empty fourth argument. It then hides the activity's import view and navigates from
 * this fragment with those arguments.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import app.ui.tasks.ExtractOperationsToDirectionArgs
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref

suspend fun DirectoryFragmentTwo.dispatchExtractCopyCoroutine(fileUri: String, holder: Ref.ObjectRef<String>) {
    val dirArgs = ExtractOperationsToDirectionArgs(
        fileUri,
        getString(R.string.extract_here),
        holder.element,
        ""
    )
    (activity as MainActivity).hideImportView()
    NavigationHelper.navigate(NavigationHelper.navController(this@dispatchExtractCopyCoroutine), dirArgs)
}
