/*
 * Opens an input stream for the uri and copies it into the file held in fileHolder. It then sets
 * nameHolder to getPathFromUri's result, or to an empty string when that is null.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import app.storage.copyStreamToFile
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun DirectoryFragmentTwo.resolveUriNameCoroutine(uri: Uri, fileHolder: Ref.ObjectRef<File>, nameHolder: Ref.ObjectRef<String>) {
    val stream = requireActivity().contentResolver.openInputStream(uri)
    copyStreamToFile(stream, fileHolder.element)
    nameHolder.element = getPathFromUri(requireContext(), uri)
    if (nameHolder.element == null) {
        nameHolder.element = ""
    }
}
