/*
 * Copies the content at uri into the file held by outputFile, then puts the Uri's resolved path
 * into mDestinationUri for the caller to read.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import java.io.File
import java.io.InputStream
import app.storage.copyStreamToFile

suspend fun SecondCopyUriJob(
    fragment: DirectoryFragmentTwo,
    uri: Uri,
    outputFile: kotlin.jvm.internal.Ref.ObjectRef<File>,
    mDestinationUri: kotlin.jvm.internal.Ref.ObjectRef<String>
) {
    // openInputStream is typed nullable, and the stream is handed to copyStreamToFile unchecked.
    val inputStream: InputStream? =
        fragment.requireActivity().contentResolver.openInputStream(uri)
    copyStreamToFile(inputStream, outputFile.element)
    mDestinationUri.element = fragment.getPathFromUri(fragment.requireContext(), uri)
    // A null path is replaced with an empty string.
    if (mDestinationUri.element == null) {
        mDestinationUri.element = ""
    }
}
