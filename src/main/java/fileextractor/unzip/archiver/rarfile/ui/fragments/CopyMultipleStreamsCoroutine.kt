/*
 * Copies each URI listed in the intent's stream extra into a cache file, named after the URI's
 * display name or, failing that, its last path segment, and appends the path of every copy that
 * succeeds to the shared holder.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Intent
import android.net.Uri
import app.storage.copyStreamToFile
import java.io.File
import kotlin.jvm.internal.Ref
import uris.UriNameResolver

suspend fun CopyMultipleStreamsCoroutine(intent: Intent, fragment: DirectoryFragmentTwo, holder: Ref.ObjectRef<ArrayList<String>>) {
    // This !! sits outside the try, so a missing stream list makes the whole call throw.
    val list = intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
    list.forEach { uri ->
        try {
            // substringAfterLast keeps only the final part, so "docs/a.zip" becomes "a.zip"; the
            // fallback below trims the same way.
            val name = UriNameResolver(fragment.requireContext(), uri).resolveDisplayName()?.substringAfterLast('/')
            val filename = name ?: uri.lastPathSegment!!.let {
                if (it.contains("/")) it.substring(
                    it.lastIndexOf('/') + 1
                ) else it
            }

            // Two URIs with the same name share one cache file, and its path is added once per
            // URI.
            val extractedFile = File(fragment.requireActivity().cacheDir, filename)
            copyStreamToFile(
                fragment.requireActivity().contentResolver.openInputStream(uri),
                extractedFile
            )
            // The path is added only after the copy returns normally; any exception skips just
            // this URI.
            holder.element.add(extractedFile.absolutePath)
        }catch (e:Exception){}

    }
}
