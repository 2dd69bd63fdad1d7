package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import java.io.File
import java.io.InputStream
import streams.StreamUtils

/**
 * requireActivity and requireContext throw unless the fragment is still attached.
 */
suspend fun SecondCopyUriJob(
    fragment: DirectoryFragmentTwo,
    uri: Uri,
    outputFile: u8.x<File>,
    mDestinationUri: u8.x<String>
) {
    val inputStream: InputStream? =
        fragment.requireActivity().contentResolver.openInputStream(uri)
    StreamUtils.copyTo(inputStream, outputFile.d)
    mDestinationUri.d = fragment.getPathFromUri(fragment.requireContext(), uri)
    // Stores an empty string rather than null when no path resolves for uri.
    if (mDestinationUri.d == null) {
        mDestinationUri.d = ""
    }
}
