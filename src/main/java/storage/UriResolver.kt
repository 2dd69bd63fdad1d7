package storage

import android.content.Context
import android.net.Uri
import app.storage.resolveUri
import java.io.File

/**
 * The uri the file operations act on: a file uri where java.io can write the file (or create it
 * in its folder), else the document or media uri app.storage.resolveUri finds for the path.
 */
object UriResolver {
    @JvmStatic
    fun toUri(file: File, context: Context): Uri {
        val direct = if (file.exists()) file.canWrite() else file.parentFile?.canWrite() == true
        if (direct) {
            return Uri.fromFile(file)
        }
        return resolveUri(context, file.path, context.packageName) ?: Uri.fromFile(file)
    }
}
