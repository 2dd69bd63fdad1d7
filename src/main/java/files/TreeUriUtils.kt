package files

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract

/** Document-tree grants of the storage volumes (SD card, USB drive, Android/data and obb). */
object TreeUriUtils {
    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /** Document id of the tree that must be granted for the path, e.g. "1A2B-3C4D:" or "primary:Android/data". */
    private fun treeDocumentId(context: Context, path: String): String {
        val volumeId = FileUtils.getVolumeId(context, path)
        val restricted = FileUtils.restrictedFolder(context, path)
        return if (restricted != null) "$volumeId:$restricted" else "$volumeId:"
    }

    /** The tree URI whose persisted grant gives access to the path. */
    @JvmStatic
    fun getPermissionUri(context: Context, path: String): Uri =
        DocumentsContract.buildTreeDocumentUri(EXTERNAL_STORAGE_AUTHORITY, treeDocumentId(context, path))

    /** The same tree, as the base of document URIs built under it. */
    @JvmStatic
    fun getRootUri(context: Context, path: String): Uri = getPermissionUri(context, path)

    /** Paths on the SD card or a USB drive, and inside Android/data|obb, are written through their document tree. */
    @JvmStatic
    fun needsTreeAccess(context: Context, path: String): Boolean =
        FileUtils.isExternalPath(context, path) || FileUtils.restrictedFolder(context, path) != null

    /** A persisted grant covers the tree the path needs. */
    @JvmStatic
    fun hasTreeAccess(context: Context, path: String): Boolean {
        val treeUri = getPermissionUri(context, path).toString()
        return context.contentResolver.persistedUriPermissions.any { it.uri.toString() == treeUri }
    }

    /** True when the picked tree is the one the path needs. */
    @JvmStatic
    fun isProperTreeUri(context: Context, path: String, uri: Uri): Boolean = try {
        uri.authority == EXTERNAL_STORAGE_AUTHORITY &&
            DocumentsContract.getTreeDocumentId(uri) == treeDocumentId(context, path)
    } catch (_: Exception) {
        false
    }
}
