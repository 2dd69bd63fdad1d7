/*
 * Packs the caller's string, the localized "extract here" label and the path currently in the Ref
 * into extract navigation arguments. It then hides the import view and navigates onward.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.storage.NavigationHelper
import app.ui.tasks.ExtractOperationsToDirectionArgs
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlin.jvm.internal.Ref

internal object ShowExtractDialogTask {
    /**
     * The destination path is taken from the Ref when this is called, so it must be filled first;
     * the activity cast fails for any host other than MainActivity.
     */
    fun run(myArg: String, fragment: DirectoryFragmentTwo, destinationUri: Ref.ObjectRef<String>) {
        val args = ExtractOperationsToDirectionArgs(
            myArg,
            fragment.getString(R.string.extract_here),
            destinationUri.element,
            "",
        )
        (fragment.activity as MainActivity).hideImportView()
        NavigationHelper.navigate(NavigationHelper.findNavController(fragment), args)
    }
}
