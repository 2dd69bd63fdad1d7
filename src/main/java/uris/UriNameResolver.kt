package uris

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

/**
 * Reads the display name a content provider gives for a uri (OpenableColumns.DISPLAY_NAME).
 */
class UriNameResolver(private val context: Context, private val uri: Uri) {

    /** The display name, or null when the provider has none or cannot be asked. */
    fun resolveDisplayName(): String? {
        return try {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (index != -1 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
