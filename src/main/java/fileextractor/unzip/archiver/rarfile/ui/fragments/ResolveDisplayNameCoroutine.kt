/*
 * Copies a URI's content into the given file, then stores the URI's resolved path in the holder.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.net.Uri
import app.storage.copyStreamToFile
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun DirectoryFragmentTwo.ResolveDisplayNameCoroutine(uri: Uri, fileHolder: Ref.ObjectRef<File>, holder: Ref.ObjectRef<String>){
    // The copy is done before the path lookup, into whatever file the caller placed in fileHolder.
    copyStreamToFile(requireActivity().contentResolver.openInputStream(uri),fileHolder.element)
    holder.element = requireContext().run {
        getPathFromUri(this, uri)
    }
    // A null path becomes an empty string, so callers always read a non-null value.
    if(holder.element==null){
        holder.element=""
    }
}
