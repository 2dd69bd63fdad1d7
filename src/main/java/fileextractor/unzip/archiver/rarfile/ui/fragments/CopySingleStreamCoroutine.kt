/*
 * Copies one shared file into the cache, taking the URI from the intent's data if present and
 * otherwise from its stream extra, and appends the cache path to the shared holder only if the
 * copy succeeds; any exception is swallowed, leaving the holder unchanged.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Intent
import android.net.Uri
import app.storage.copyStreamToFile
import java.io.File
import kotlin.jvm.internal.Ref
import uris.UriNameResolver

suspend fun CopySingleStreamCoroutine(intent: Intent, fragment: DirectoryFragmentTwo, holder: Ref.ObjectRef<ArrayList<String>>){
    if(intent.data!=null){
        val temp=intent.data
        if(temp!=null) {
            try {
                val name=UriNameResolver(fragment.requireContext(),temp).resolveDisplayName()
                // The display name, or else the last path segment, is cut after its final slash,
                // so "files/x.rar" becomes "x.rar".
                val filename=(name ?: temp.lastPathSegment!!).let { if(it.contains("/")) it.substring(it.lastIndexOf('/')+1) else it }
                val extractedFile=File(fragment.requireActivity().cacheDir,filename)
                copyStreamToFile(fragment.requireActivity().contentResolver.openInputStream(temp),extractedFile)
                // The path is added only after a successful copy, so an empty holder tells callers
                // that nothing was imported.
                holder.element.add(extractedFile.absolutePath)
            }catch (e:Exception){}        }
    }else{
        // When data is null, the stream extra must be present; this !! is outside the try, so its
        // absence throws to the caller.
        val temp=intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        try {
            val name=UriNameResolver(fragment.requireContext(),temp).resolveDisplayName()
            val filename=(name ?: temp.lastPathSegment!!).let { if(it.contains("/")) it.substring(it.lastIndexOf('/')+1) else it }
            val extractedFile=File(fragment.requireActivity().cacheDir,filename)
            // The file goes to cacheDir, so a cached file with the same name is replaced by this
            // copy.
            copyStreamToFile(fragment.requireActivity().contentResolver.openInputStream(temp),extractedFile)
            holder.element.add(extractedFile.absolutePath)
        }catch (e:Exception){}
    }
}
