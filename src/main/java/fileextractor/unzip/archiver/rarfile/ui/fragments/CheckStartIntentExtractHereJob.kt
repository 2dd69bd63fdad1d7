/*
 * Builds extraction arguments from the given name, the "extract here" label and the stored
 * destination path, hides the import view, then navigates to the extraction screen.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.ui.tasks.ExtractOperationsToDirectionArgs
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import app.storage.NavigationHelper

suspend fun CheckStartIntentExtractHereJob(
    it: String,
    fragment: DirectoryFragmentTwo,
    mDestinationUri: kotlin.jvm.internal.Ref.ObjectRef<String>
) {
    val extractArgs = ExtractOperationsToDirectionArgs(
        it,
        fragment.getString(fileextractor.unzip.archiver.rarfile.R.string.extract_here),
        mDestinationUri.element,
        ""
    )

    (fragment.activity as MainActivity).hideImportView()
    // The hide step runs first, and the cast throws if the fragment is detached or hosted by
    // another activity.
    NavigationHelper.navigate(NavigationHelper.getNavController(fragment), extractArgs)
}
