/*
 * Streams the Uri's content into the target file held by the Ref, then resolves a path for the Uri
 * through the fragment and stores it.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import app.storage.copyStreamToFile
import java.io.File
import kotlin.jvm.internal.Ref

internal object CopyUriToFileTask {
    fun run(
        fragment: DirectoryFragmentTwo,
        uri: Uri,
        file: Ref.ObjectRef<File>,
        destinationUri: Ref.ObjectRef<String>
    ) {
        copyStreamToFile(fragment.requireActivity().contentResolver.openInputStream(uri), file.element)
        destinationUri.element = fragment.getPathFromUri(fragment.requireContext(), uri)
        // The fallback to an empty string keeps the stored path non-null even when the fragment
        // cannot resolve the Uri.
        if (destinationUri.element == null) {
            destinationUri.element = ""
        }
    }
}
