package docs

import android.content.Context
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * Turns a DocumentFile back into a file-system path.
 */
object DocumentPaths {

    /**
     * The absolute path behind document: a file URI's path; for an external-storage document
     * ("primary:dir/name" or "1A2B-3C4D:dir/name") the path on that volume; otherwise the MediaStore
     * data column of the URI. Null when none of these gives a path.
     */
    @JvmStatic
    fun getAbsolutePath(document: DocumentFile, context: Context): String? {
        val uri = document.uri
        if (uri.scheme == "file") return uri.path
        try {
            if (DocumentsContract.isDocumentUri(context, uri) && uri.authority == "com.android.externalstorage.documents") {
                val parts = DocumentsContract.getDocumentId(uri).split(":", limit = 2)
                val root = if (parts[0].equals("primary", true)) Environment.getExternalStorageDirectory().path else "/storage/" + parts[0]
                return if (parts.size > 1 && parts[1].isNotEmpty()) root + File.separator + parts[1] else root
            }
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getString(0)
            }
        } catch (_: Exception) {
        }
        return null
    }
}
