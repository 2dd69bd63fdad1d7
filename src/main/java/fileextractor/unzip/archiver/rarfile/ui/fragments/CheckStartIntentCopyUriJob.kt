/*
 * Copies the content behind a Uri into the file held by outputFile, then stores a path for that
 * Uri in mDestinationUri, so the caller reads both results through the Ref holders.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import java.io.File
import java.io.InputStream
import app.storage.copyStreamToFile
import kotlin.jvm.internal.Ref

suspend fun CheckStartIntentCopyUriJob(
    fragment: DirectoryFragmentTwo,
    uri: Uri,
    outputFile: Ref.ObjectRef<File>,
    mDestinationUri: Ref.ObjectRef<String>
) {
    val inputStream: InputStream? = fragment.requireActivity().contentResolver.openInputStream(uri)
    copyStreamToFile(inputStream, outputFile.element)
    mDestinationUri.element = fragment.getPathFromUri(fragment.requireContext(), uri)
    // getPathFromUri can return null here, and an empty string is stored instead, so readers of
    // the ref get a non-null value.
    if (mDestinationUri.element == null) {
        mDestinationUri.element = ""
    }
}
