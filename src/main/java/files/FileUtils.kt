package files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import app.storage.config
import app.storage.TreeAccess
import app.storage.getSdCardPath
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import settings.FileProviderSettings
import java.io.File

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

    /** On the internal storage. */
    @JvmStatic
    fun isInStorage(context: Context, path: String): Boolean = isUnder(path, getDefaultInternalPath(context))

    /** The app may write the path directly (e.g. with all-files access), no document tree needed. */
    @JvmStatic
    fun isAccessible(context: Context, path: String): Boolean = File(path).canWrite()

    /** URI of a path the app reaches directly. */
    @JvmStatic
    fun getDocumentUri(context: Context, path: String): Uri = Uri.fromFile(File(path))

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

    /** Size of a file, or the sum of all files under a folder. */
    @JvmStatic
    fun getFileSize(path: String): Long = File(path).walkTopDown().filter { it.isFile }.sumOf { it.length() }

    /** The path can't be read directly but its granted document tree can (Glide loads the document then). */
    @JvmStatic
    fun hasAlternateItemToLoad(context: Context, path: String): Boolean =
        !File(path).canRead() && TreeUriUtils.needsTreeAccess(context, path) && TreeUriUtils.hasTreeAccess(context, path)

    /** The path's document URI inside its granted tree. */
    @JvmStatic
    fun getAlternateItemToLoad(context: Context, path: String): Any =
        DocumentsContract.buildDocumentUriUsingTree(TreeUriUtils.getRootUri(context, path), getDocumentId(context, path))

    /** A USB (OTG) drive has been set up. */
    @JvmStatic
    fun isOtgAvailable(context: Context): Boolean = context.config.externalPath.isNotEmpty()

    /** A folder java.io cannot read, listed through its document tree instead. */
    @JvmStatic
    fun usesDocumentTree(context: Context, path: String): Boolean =
        !File(path).canRead() && TreeUriUtils.needsTreeAccess(context, path)

    /** The granted tree URI the path lies in, or "" without a grant. */
    @JvmStatic
    fun getTreeUriString(context: Context, path: String): String =
        if (TreeUriUtils.hasTreeAccess(context, path)) TreeUriUtils.getPermissionUri(context, path).toString() else ""

    /** Document id of the path, e.g. "primary:Android/data/pkg". */
    @JvmStatic
    fun getDocumentId(context: Context, path: String): String = getVolumeId(context, path) + ":" + relativePath(context, path)

    /** The path below its volume's root. */
    @JvmStatic
    fun getDocumentPath(context: Context, path: String): String = relativePath(context, path)

    /** Number of children of the folder documentId in treeUri; names starting with "." count only with showHidden. */
    @JvmStatic
    fun countChildren(context: Context, documentPath: String, treeUri: Uri, documentId: String, showHidden: Boolean): Int {
        val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId)
        return try {
            context.contentResolver.query(
                childrenUri, arrayOf(DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null
            )?.use { cursor ->
                var count = 0
                while (cursor.moveToNext()) {
                    val name = cursor.getString(0) ?: ""
                    if (showHidden || !name.startsWith(".")) count++
                }
                count
            } ?: 0
        } catch (_: Exception) {
            0
        }
    }

    /**
     * True when the folder must be made through a document-tree grant (SD card, USB drive,
     * Android/data|obb that java.io can't write); false means plain mkdirs will do.
     */
    @JvmStatic
    fun canWrite(context: Context, path: String): Boolean {
        val target = File(path)
        val writable = if (target.exists()) target.canWrite() else target.parentFile?.canWrite() == true
        return TreeUriUtils.needsTreeAccess(context, path) && !writable
    }

    /**
     * Android 13+: makes the folder through its granted tree. Which tree (Android/data or obb)
     * follows from the path, so the two flags only repeat it.
     */
    @JvmStatic
    fun createFolder(activity: Activity, path: String, inAndroidData: Boolean, inAndroidDataTree: Boolean): Boolean =
        createFolderInTree(activity, path)

    /** Below Android 13: makes the folder through the SD card's or USB drive's granted tree. */
    @JvmStatic
    fun createFolderLegacy(activity: Activity, path: String): Boolean = createFolderInTree(activity, path)

    /** Without a grant the folder picker is opened first (MainActivity, request 1000) and the folder is made once it is granted. */
    private fun createFolderInTree(activity: Activity, path: String): Boolean {
        val folder = File(path)
        val parent = folder.parentFile ?: return false
        if (!TreeUriUtils.hasTreeAccess(activity, path)) {
            TreeAccess.callback = { granted -> if (granted) createFolderInTree(activity, path) }
            MainActivity.pathToSelect = parent.path
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            if (FileProviderSettings.supportsInitialUri()) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, getInitialTreeUri(activity, parent.path))
            }
            return try {
                activity.startActivityForResult(intent, 1000)
                false
            } catch (_: Exception) {
                false
            }
        }
        return try {
            val parentUri = DocumentsContract.buildDocumentUriUsingTree(
                TreeUriUtils.getRootUri(activity, path), getDocumentId(activity, parent.path)
            )
            DocumentsContract.createDocument(
                activity.contentResolver, parentUri, DocumentsContract.Document.MIME_TYPE_DIR, folder.name
            ) != null
        } catch (_: Exception) {
            false
        }
    }
}
