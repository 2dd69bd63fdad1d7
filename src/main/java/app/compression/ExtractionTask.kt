package app.compression

import android.app.Activity
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a file to the system where the app can no longer start the package installer or a
 * viewer with a plain path (Android 11 and later): the file is shared as a content URI of the
 * FileProvider named by authority. An APK goes to the package installer; any other file is opened
 * with the viewer for its type. A non-empty mimeType overrides the type found from the extension,
 * and extras are added to the intent.
 */
class ExtractionTask(
    @JvmField val context: Activity,
    private val path: String,
    private val authority: String,
    private val mimeType: String,
    private val extras: HashMap<String, String>
) : Runnable {
    override fun run() {
        try {
            val file = File(path)
            val uri = FileProvider.getUriForFile(context, authority, file)
            val type = when {
                mimeType.isNotEmpty() -> mimeType
                file.extension.equals("apk", true) -> "application/vnd.android.package-archive"
                else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
            }
            val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
            extras.forEach { (key, value) -> intent.putExtra(key, value) }
            context.startActivity(intent)
        } catch (_: Exception) {
            // Nothing can show the file (no handler, or the path is outside the provider's roots).
        }
    }
}
