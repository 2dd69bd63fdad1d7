package files

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import app.storage.config
import app.storage.getSdCardPath

/** Where a path lies among the storage volumes, and the document URIs of those places. */
object FileUtils {
    private const val EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents"

    /** Lower-case mount points that are never taken for the SD card. */
    @JvmField
    val excludedPaths = listOf("/storage/emulated", "/storage/self", "/storage/sdcard0", "/mnt/sdcard")

    @JvmStatic
    fun getDefaultInternalPath(context: Context): String =
        Environment.getExternalStorageDirectory().absolutePath.trimEnd('/')

    private fun isUnder(path: String, root: String) =
        root.isNotEmpty() && (path == root || path.startsWith("$root/"))

    @JvmStatic
    fun isPathOnSdCard(context: Context, path: String): Boolean = isUnder(path, context.getSdCardPath())

    @JvmStatic
    fun isPathOnOtg(context: Context, path: String): Boolean = isUnder(path, context.config.externalPath)

    /** Paths on the SD card or a USB drive, which the app reaches through their document tree. */
    @JvmStatic
    fun isExternalPath(context: Context, path: String): Boolean =
        isPathOnSdCard(context, path) || isPathOnOtg(context, path)

    /** "primary" on the internal storage, else the volume's id taken from "/storage/<id>/...". */
    @JvmStatic
    fun getVolumeId(context: Context, path: String): String {
        if (isUnder(path, getDefaultInternalPath(context))) return "primary"
        if (isPathOnOtg(context, path) && context.config.externalPartition.isNotEmpty()) {
            return context.config.externalPartition
        }
        return path.removePrefix("/storage/").substringBefore('/')
    }

    /** The path's volume root. */
    private fun volumeRoot(context: Context, path: String): String = when {
        isUnder(path, getDefaultInternalPath(context)) -> getDefaultInternalPath(context)
        isPathOnOtg(context, path) -> context.config.externalPath
        else -> "/storage/" + getVolumeId(context, path)
    }

    private fun relativePath(context: Context, path: String) =
        path.removePrefix(volumeRoot(context, path)).trim('/')

    /** "Android/data" or "Android/obb" when the path is inside one, on Android 11+ where they need a grant. */
    internal fun restrictedFolder(context: Context, path: String): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return null
        val relative = relativePath(context, path)
        return listOf("Android/data", "Android/obb").firstOrNull { relative == it || relative.startsWith("$it/") }
    }

    /** Inside Android/data or Android/obb, which only a document-tree grant opens. */
    @JvmStatic
    fun isInStorage(context: Context, path: String): Boolean = restrictedFolder(context, path) != null

    /** A persisted grant covers the tree of the path. */
    @JvmStatic
    fun isAccessible(context: Context, path: String): Boolean {
        val treeUri = TreeUriUtils.getPermissionUri(context, path).toString()
        return context.contentResolver.persistedUriPermissions.any { it.uri.toString() == treeUri }
    }

    /** Document URI of the path inside its granted tree. */
    @JvmStatic
    fun getDocumentUri(context: Context, path: String): Uri = DocumentsContract.buildDocumentUriUsingTree(
        TreeUriUtils.getPermissionUri(context, path),
        getVolumeId(context, path) + ":" + relativePath(context, path)
    )

    /** The folder picker's starting point for the path. */
    @JvmStatic
    fun getInitialTreeUri(context: Context, path: String): Uri = DocumentsContract.buildDocumentUri(
        EXTERNAL_STORAGE_AUTHORITY, getVolumeId(context, path) + ":" + relativePath(context, path)
    )

    /** The path as the user reads it: the volume's root left out. */
    @JvmStatic
    fun getHumanReadablePath(context: Context, path: String): String =
        relativePath(context, path).ifEmpty { "/" }

    /** Stores the tree granted for the path under the place it opens. */
    @JvmStatic
    fun storeTreeUri(context: Context, path: String, uri: String) {
        val config = context.config
        when (restrictedFolder(context, path)) {
            "Android/data" -> config.primaryTreeUri = uri
            "Android/obb" -> config.secondaryTreeUri = uri
            else -> if (isPathOnOtg(context, path)) config.externalUri = uri else config.sdCardUri = uri
        }
    }
}
