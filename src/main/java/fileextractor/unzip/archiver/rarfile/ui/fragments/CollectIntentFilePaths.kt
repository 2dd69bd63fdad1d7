/*
 * Copies the file a launching intent points to into the activity's cache directory and appends the
 * copy's absolute path to paths.element. The URI is the intent's data when present, otherwise its
 * EXTRA_STREAM extra. Its name comes from the display-name resolver, falling back to the last path
 * segment. cacheFileFor checks the destination before any bytes are copied.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import app.storage.copyStreamToFile
import kotlin.jvm.internal.Ref
import java.io.File
import java.io.IOException
import uris.UriNameResolver

/**
 * Keeps only the text after the last '/', so "docs/a.zip" becomes "a.zip"; a name with no '/'
 * stays whole because lastIndexOf returns -1 and the substring starts at 0.
 */
internal fun cacheFileFor(cacheDir: File, fileName: String): File {
    val baseName = fileName.substring(fileName.lastIndexOf('/') + 1)
    val destinationFile = File(cacheDir, baseName)
    // The appended separator stops a sibling such as "cache2" from passing as inside "cache"; a
    // name like ".." resolves to the parent directory, fails this test and throws IOException.
    if (!destinationFile.canonicalPath.startsWith(cacheDir.canonicalPath + File.separator)) {
        throw IOException("Invalid file name: $fileName")
    }
    return destinationFile
}

// Copies the file handed over by the launching intent into the cache directory and records its path.
suspend fun collectIntentFilePaths(fragment: DirectoryFragmentTwo, paths: Ref.ObjectRef<ArrayList<String>>) {
    if (fragment.requireActivity().intent.data != null) {
        val data = fragment.requireActivity().intent.data
        try {
            data?.let {
                var fileName = UriNameResolver(fragment.requireContext(), it).resolveDisplayName()
                // With no display name, the last path segment is used, trimmed to the text after
                // any remaining '/'.
                if (fileName == null) {
                    fileName = it.lastPathSegment!!

                    if (fileName.contains("/")) {
                        fileName = fileName.substring(fileName.lastIndexOf('/') + 1)
                    }
                }

                val destinationFile = cacheFileFor(fragment.requireActivity().cacheDir, fileName)
                val inputStream = fragment.requireActivity().contentResolver.openInputStream(it)
                copyStreamToFile(inputStream, destinationFile)
                paths.element.add(destinationFile.absolutePath)
            }
        } catch (e: Exception) {
            // A file that cannot be copied is skipped
        }
    } else {
        // With no data URI, the shared stream extra is cast to Uri here, outside the try below.
        val uris = fragment.requireActivity().intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as Uri
        try {
            uris.let {
                var fileName = UriNameResolver(fragment.requireContext(), uris).resolveDisplayName()
                if (fileName == null) {
                    fileName = it.lastPathSegment!!

                    if (fileName!!.contains("/")) {
                        fileName = fileName!!.substring(fileName!!.lastIndexOf('/') + 1)
                    }
                }

                val destinationFile = cacheFileFor(fragment.requireActivity().cacheDir, fileName!!)
                val inputStream = fragment.requireActivity().contentResolver.openInputStream(it)
                copyStreamToFile(inputStream, destinationFile)
                paths.element.add(destinationFile.absolutePath)
            }
        } catch (e: Exception) {
            // A file that cannot be copied is skipped
        }
    }
}
