/*
 * Copies every stream in the launching intent's EXTRA_STREAM extra into the activity cache
 * directory and adds each copy's absolute path to the holder list that the caller reads
 * afterwards.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Intent
import android.net.Uri
import app.storage.copyStreamToFile
import uris.UriNameResolver
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun DirectoryFragmentTwo.copyIntentStreamsCoroutine(holder: Ref.ObjectRef<ArrayList<String>>) {
    val streams = requireActivity().intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM) as ArrayList<Uri>
    streams.forEach { uri ->
        // A stream that cannot be copied into the cache is skipped.
        try {
            val fileName = (UriNameResolver(requireContext(), uri).resolveDisplayName() ?: uri.lastPathSegment!!).let {
                // Keeps only the text after the last slash, so a name like "docs/a.zip" becomes
                // "a.zip".
                if (it.contains("/")) it.substring(it.lastIndexOf('/') + 1) else it
            }
            val cacheDir = requireActivity().cacheDir
            val extractFile = File(cacheDir, fileName)
            // Skips a name whose canonical file would lie outside the cache directory, such as
            // "..".
            if (!extractFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
                return@forEach
            }
            val sourceStream = requireActivity().contentResolver.openInputStream(uri)
            copyStreamToFile(sourceStream, extractFile)
            holder.element.add(extractFile.absolutePath)
        } catch (e: Exception) {
        }
    }
}
