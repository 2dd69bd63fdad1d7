/*
 * Copies the content at the uri into the file already held in fileHolder, then stores
 * getPathFromUri's result in nameHolder, with null replaced by an empty string.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import app.storage.copyStreamToFile
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun DirectoryFragmentTwo.copyUriAndResolveNameCoroutine(uri: Uri, fileHolder: Ref.ObjectRef<File>, nameHolder: Ref.ObjectRef<String>) {
    copyStreamToFile(requireActivity().contentResolver.openInputStream(uri), fileHolder.element)
    nameHolder.element = getPathFromUri(requireContext(), uri)
    if (nameHolder.element == null) {
        nameHolder.element = ""
    }
}
