/*
 * Copies the content behind uri into file.element, then records the fragment's path for that URI
 * in name.element.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import app.storage.copyStreamToFile
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun copySharedUriToFile(fragment: DirectoryFragmentTwo, uri: Uri, file: Ref.ObjectRef<File>, name: Ref.ObjectRef<String>) {

    val inputStream = fragment.requireActivity().contentResolver.openInputStream(uri)
    copyStreamToFile(inputStream, file.element)
    name.element = fragment.getPathFromUri(fragment.requireContext(), uri)

    // A null path is stored as an empty string; if opening the stream throws, name.element keeps
    // its earlier value.
    if (name.element == null) {
        name.element = ""
    }
}
