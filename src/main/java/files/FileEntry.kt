package files

import java.util.Locale

/**
 * One entry of a folder listing, as the listing helpers hand it to the screens, which turn it
 * into FileInfo rows.
 */
class FileEntry @JvmOverloads constructor(
    @JvmField var filePath: String,
    @JvmField var fileName: String = "",
    @JvmField var isFolder: Boolean = false,
    @JvmField var subCount: Int = 0,
    @JvmField var fileLength: Long = 0L,
    @JvmField var fileModified: Long = 0L,
    @JvmField var mediaStoreId: Long = 0L
) {
    @JvmField
    var packageName: String = ""

    /** Lower-case text after the last dot of the name, or "" for folders and names without one. */
    fun getFileExtension(): String {
        if (isFolder) return ""
        val dot = fileName.lastIndexOf('.')
        return if (dot == -1) "" else fileName.substring(dot + 1).lowercase(Locale.getDefault())
    }
}
