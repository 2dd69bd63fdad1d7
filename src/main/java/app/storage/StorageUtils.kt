/*
 * Holds top-level Android helpers that turn storage paths into content URIs, find and cache the SD
 * card root, read MIME types, show toasts from any thread and check index ranges. resolveUri tries
 * several sources in a fixed order: a direct document URI, a granted tree URI, a DocumentFile
 * walk, then MediaStore and finally FileProvider. Storage paths are read through the config
 * extension, which builds a new StorageConfig on every read. The SD card path is worked out once
 * and stored in preferences. The StorageUtils object re-exposes a few helpers as static methods
 * for Java callers.
 */
package app.storage

import android.content.Context
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.LifecycleOwner

import fileextractor.unzip.archiver.rarfile.R

import files.FileUtils
import files.TreeUriUtils

import settings.FileProviderSettings
import settings.StorageConfig

import appconfig.AppConfig
import appconfig.AppConfigScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import java.io.File
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern

/**
 * Shows the toast directly when already on the main thread; otherwise it posts to the main looper.
 * Any exception during scheduling is swallowed, so callers never fail because of a toast.
 */
fun showToastSafely(context: Context, message: String, duration: Int) {
    try {
        if (FileProviderSettings.isMainThread()) {
            makeToastIfActive(context, message, duration)
        } else {
            // The posted block runs later, so makeToastIfActive checks the Activity state again at
            // display time rather than at call time.
            Handler(Looper.getMainLooper()).post {
                makeToastIfActive(context, message, duration)
            }
        }

    } catch (_: Exception) {
    }
}




/**
 * Resolves a string resource and shows it as a short toast.
 */
fun showToastResource(context: Context, folderResId: Int) {
    val folderPath = context.getString(folderResId)
    showToastSafely(context, folderPath, Toast.LENGTH_SHORT)
}



/**
 * Builds the message for a bad position, or throws when size itself is negative. Example: index -2
 * gives "start index (-2) must not be negative".
 */
fun badPositionIndex(index: Int, size: Int, desc: String) = when {
    index < 0 -> format("%s (%s) must not be negative", desc, index)
    size < 0 -> throw IllegalArgumentException("negative size: $size")
    else -> format("%s (%s) must not be greater than size (%s)", desc, index, size)
}

/**
 * Returns the index unchanged when it lies in 0 until size. Example: index 5 with size 5 throws
 * "index (5) must be less than size (5)".
 */
fun checkElementIndex(index: Int, size: Int): Int {
    if (index !in 0 until size) {
        val message = if (index >= 0) {
            if (size < 0) throw IllegalArgumentException("negative size: $size")
            format("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            format("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }
    return index
}

/**
 * A range is valid when 0 <= start <= end <= size; end == size is allowed. Example: start 2, end
 * 1, size 5 has both ends inside 0..5, so it reaches the last message: "end index (1) must not be
 * less than start index (2)".
 */
fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
        val badIndex = when {
            start !in 0..size -> badPositionIndex(start, size, "start index")
            end !in 0..size -> badPositionIndex(end, size, "end index")
            else -> "end index (%s) must not be less than start index (%s)".format(end, start)
        }
        throw IndexOutOfBoundsException(badIndex)
    }
}

/**
 * Skips the toast for an Activity that is finishing or destroyed; any other context always shows
 * it.
 */
fun makeToastIfActive(context: Context, message: String, duration: Int) {
    // Agar context ek Activity hai, to check karein ki wo khula hai ya nahi
    if (context is android.app.Activity) {
        if (!context.isFinishing && !context.isDestroyed) {
            Toast.makeText(context, message, duration).show()
        }
    } else {
        // Agar ApplicationContext hai, to direct show karein
        Toast.makeText(context, message, duration).show()
    }
}


/**
 * The branches are tried in order and the first match wins, so a path that is both accessible and
 * tree-granted gets the plain document URI.
 */
fun resolveUri(context: Context, path: String, authority: String): Uri? {
    return when {

        FileUtils.isInStorage(context, path) && FileUtils.isAccessible(context, path) -> FileUtils.getDocumentUri(context, path)


        // Needs a persisted grant whose URI string equals the permission URI exactly, and the path
        // must also need tree access.
        TreeUriUtils.getPermissionUri(context, path).let { permissionUri ->
            context.contentResolver.persistedUriPermissions.any { it.uri.toString() == permissionUri.toString() }
        } && TreeUriUtils.needsTreeAccess(context, path) -> {
            // Builds the document id as "volumeId:suffix". Example: internal root
            // "/storage/emulated/0" and path "/storage/emulated/0/Download/a.zip" give the suffix
            // "Download/a.zip".
            val volumeId = FileUtils.getVolumeId(context, path)
            val suffix =
                if (path.startsWith("${context.getInternalStoragePath()}")) {
                    path.substring(context.getInternalStoragePath().length).trimStart('/')
                } else
                    path.substringAfter(volumeId).trimStart('/')
            val rootUri = TreeUriUtils.getRootUri(context, path)
            DocumentsContract.buildDocumentUriUsingTree(
                rootUri,
                "${
                    volumeId
                }:$suffix",
            )

        }
        FileUtils.isExternalPath(context, path) -> {


            // Picks which root prefix is stripped and which stored tree URI is walked.
            val isPrimay = FileUtils.isPathOnOtg(context, path)
            var sdPath =
                path.substring((if (isPrimay) context.getExternalStoragePath() else context.getSdCardPath()).length)
            if (sdPath.startsWith(File.separator)) sdPath = sdPath.substring(1)
            val doc = try {
                val rootUri = Uri.parse(if (isPrimay) context.config.externalUri else context.config.sdCardUri)
                var docFile: androidx.documentfile.provider.DocumentFile? =
                    androidx.documentfile.provider.DocumentFile.fromTreeUri(context.applicationContext, rootUri)
                // Each path segment triggers a listFiles call on the previous match. A missing
                // segment makes docFile null, and every later step then stays null.
                sdPath.split("/")
                    .filter { it.isNotEmpty() }
                    .forEach { part ->
                        docFile = docFile?.listFiles()?.firstOrNull { it.name == part }
                    }
                docFile
            } catch (_: Exception) {
                null
            }

            doc?.uri
        }
        else -> {
            var uri = Uri.parse(path)
            // Content URIs are returned unchanged. Only file paths or file URIs go on to the
            // lookups below.
            if (uri.scheme != "content") {
                val filePath = if (uri.toString().startsWith("/")) uri.toString() else uri.path
                val file = File(filePath)
                val pathName = file.absolutePath
                // Images, videos, GIF, SVG and the listed raw-photo extensions, plus files
                // containing "portrait" inside an "img_"-prefixed folder, are looked up in their
                // specific MediaStore collection.
                val isBuggedFile =
                    NavigationHelper.isImage(pathName) || NavigationHelper.isVideo(pathName) ||
                        pathName.endsWith(".gif", true) || pathName.endsWith(".svg", true) ||
                        pathName.lowercase().run {
                            endsWith(".dng") || endsWith(".orf") || endsWith(".nef") ||
                                endsWith(".arw") || endsWith(".rw2") || endsWith(".cr2") ||
                                endsWith(".cr3")
                        } ||
                        (File(pathName).parentFile?.let { dir ->
                            NavigationHelper.getFileName(pathName).contains("portrait", ignoreCase = true) &&
                                dir.name?.startsWith("img_", ignoreCase = true) == true
                        } == true)

                uri = if (isBuggedFile) {
                    val filename = file.absolutePath
                    val mediaStoreUri = when {
                        NavigationHelper.isImage(filename) -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        NavigationHelper.isVideo(filename) -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    context.queryMediaUri(filename, mediaStoreUri)
                } else {
                    val filename = file.absolutePath
                    context.queryMediaUri(filename, MediaStore.Files.getContentUri("external"))
                }

                // When MediaStore has no row for the file, FileProvider with the given authority
                // is used instead.
                if (uri == null) {
                    uri = FileProvider.getUriForFile(context, authority, file)
                }
            }
            uri
        }
    }
}

/**
 * A null context yields an empty string. Codes 7 and 9 share the lockout message. Any code not
 * listed is logged and mapped to the default error message.
 */
fun getBiometricErrorMessage(context: Context?, error: Int): String {
    if (context == null) return ""

    return when (error) {
        11 -> context.getString(R.string.fingerprint_error_no_fingerprints)
        7, 9 -> context.getString(R.string.fingerprint_error_lockout)
        12 -> context.getString(R.string.fingerprint_error_hw_not_present)
        10 -> context.getString(R.string.fingerprint_error_user_canceled)
        1 -> context.getString(R.string.fingerprint_error_hw_not_available)
        else -> {
            Log.e("BiometricUtils", "Unknown error code: $error")
            context.getString(R.string.default_error_msg)
        }
    }
}

/**
 * When the key is absent, the default internal path is returned but not saved. When the key is
 * present, its stored value is returned.
 */
fun Context.getInternalStoragePath(): String {
    val storageConfig = config
    val prefs = storageConfig.prefs
    return prefs.getString(
        "internal_storage_path",
        if (prefs.contains("internal_storage_path")) "" else FileUtils.getDefaultInternalPath(storageConfig.context)
    )!!
}

fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope {
    val lifecycle: Lifecycle = this@getLifecycleScope.lifecycle
    // androidx keeps one scope per lifecycle (Main.immediate + SupervisorJob), made on first use
    // and cancelled when the lifecycle is destroyed.
    return lifecycle.coroutineScope
}

/**
 * Matches the DATA column exactly against the path and appends the first row's _ID to the
 * collection URI. No row, a null cursor or any query exception gives null.
 */
fun Context.queryMediaUri(path: String, uri: Uri): Uri? {
    val projection = arrayOf(MediaStore.Images.Media._ID)
    val selection = "${MediaStore.Images.Media.DATA}= ?"
    val selectionArgs = arrayOf(path)
    return try {
        contentResolver.query(uri, projection, selection, selectionArgs, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
                Uri.withAppendedPath(uri, id.toString())
            } else {
                null
            }
        }
    } catch (_: Exception) {
        null
    }
}



/**
 * Never returns null; the result is an empty string when neither source knows the type.
 */
fun Context.getMimeType(uri: Uri ): String {
    // The type of the path's extension is preferred; the resolver type is queried only when that
    // is empty.
    var mimeType: String = uri.path?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(NavigationHelper.getExtension(it)) } ?: ""
    if (mimeType.isEmpty()) {
        mimeType = try {
            contentResolver.getType(uri) ?: ""
        } catch (_: IllegalStateException) {
            ""
        }
    }
    return mimeType
}


/**
 * Discovery runs only while "sd_card_path_2" is missing. After a result is saved, later calls just
 * read it.
 */
fun Context.getSdCardPath(): String {
    val storageConfig = config
    val prefs = storageConfig.prefs
    var sdCardPath = ""
    if (!prefs.contains("sd_card_path_2")) {
        val appContext = storageConfig.context
        val paths = HashSet<String>()
        System.getenv("EXTERNAL_STORAGE")
        val secondaryStorage = System.getenv("SECONDARY_STORAGE")
        val emulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET")
        if (TextUtils.isEmpty(emulatedStorageTarget)) {
            // Each per-app external dir is cut back to its volume root. Example:
            // "/storage/ABCD-1234/Android/data/pkg/files" becomes "/storage/ABCD-1234/".
            appContext.getExternalFilesDirs(null).filterNotNull().map { it.absolutePath }
                .forEach { paths.add(it.substring(0, it.indexOf("Android/data"))) }
        } else {
            // A numeric last folder is treated as the user folder. Example: "/storage/emulated/0"
            // ends in "0", so the target plus "/0" is added; a non-numeric ending adds only the
            // target.
            val externalPath = Environment.getExternalStorageDirectory().absolutePath
            val folders = Pattern.compile("/").split(externalPath)
            var lastFolder = folders[folders.size - 1]
            var isNumber = false
            try {
                Integer.valueOf(lastFolder)
                isNumber = true
            } catch (_: NumberFormatException) {
            }
            if (!isNumber) lastFolder = ""
            if (TextUtils.isEmpty(lastFolder)) {
                paths.add(emulatedStorageTarget!!)
            } else {
                paths.add(emulatedStorageTarget + File.separator + lastFolder)
            }
        }
        if (!TextUtils.isEmpty(secondaryStorage)) {
            // SECONDARY_STORAGE may list several roots separated by the path separator; trailing
            // empty pieces are dropped.
            val secondaryPaths = Regex(File.pathSeparator).split(secondaryStorage!!)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            paths.addAll(secondaryPaths)
        }

        val trimmedPaths = paths.map { it.trimEnd('/') }.toTypedArray()
        val candidates = ArrayList<String>()
        for (candidate in trimmedPaths) {
            // Removes the internal storage path, the emulated user-0 path and anything ending in
            // the configured external partition. What remains is treated as a removable card.
            if (candidate != FileUtils.getDefaultInternalPath(appContext) &&
                !candidate.equals("/storage/emulated/0", true) &&
                (appContext.config.externalPartition.isEmpty() ||
                    !candidate.endsWith(appContext.config.externalPartition))
            ) {
                candidates.add(candidate)
            }
        }

        // Prefers a candidate shaped like a volume id, such as "/storage/ABCD-1234". Otherwise it
        // takes the first candidate not in the excluded list, or the empty string.
        val sdCardPattern = Pattern.compile("^/storage/[A-Za-z0-9]{4}-[A-Za-z0-9]{4}\$")
        var candidatePath = candidates.firstOrNull { sdCardPattern.matcher(it).matches() }
            ?: candidates.firstOrNull { !FileUtils.excludedPaths.contains(it.lowercase(Locale.getDefault())) }
            ?: ""

        run saving@{
            if (candidatePath.trimEnd('/').isEmpty()) {
                // The legacy path wins here but is not saved, so discovery repeats on the next
                // call.
                val legacySdCard = File("/storage/sdcard1")
                if (legacySdCard.exists()) {
                    // Used as the fallback value without being stored
                    sdCardPath = legacySdCard.absolutePath
                    return@saving
                }
                val firstCandidate = candidates.firstOrNull()
                if (firstCandidate != null) sdCardPath = firstCandidate
                candidatePath = sdCardPath
            }
            if (candidatePath.isEmpty()) {
                val volumePattern = Pattern.compile("^[A-Za-z0-9]{4}-[A-Za-z0-9]{4}\$")
                try {
                    // Falls back to scanning /storage. If several entries match, the last one
                    // listed wins.
                    File("/storage").listFiles()?.forEach { file ->
                        if (volumePattern.matcher(file.name).matches()) {
                            candidatePath = "/storage/" + file.name
                        }
                    }
                } catch (_: Exception) {
                }
            }
            // The result is saved even when it is empty, which stops discovery on later calls.
            sdCardPath = candidatePath.trimEnd('/')
            appContext.config.prefs.edit().putString("sd_card_path_2", sdCardPath).apply()
        }
    }
    return prefs.getString("sd_card_path_2", sdCardPath)!!
}


/**
 * Returns the path's extension, or the media URI's MIME type when the path has none.
 */
fun getDisplayPath(context: Context, path: String, mediaItem: Uri): String {
    val getExt = NavigationHelper.getExtension(path)
    return getExt.ifEmpty { context.getMimeType(mediaItem) }
}

fun isHomeTreeUri(uri: Uri): Boolean {
    // Matches only external-storage tree URIs whose path begins with "/tree/home:".
    return uri.isExternalStorageDocument() && uri.path?.startsWith("/tree/home:") == true
}

fun isTreeUri(uri: Uri): Boolean {
    return uri.path?.startsWith("/tree/") == true
}


fun View.isViewVisible(): Boolean {
    // A Button counts as visible only when it is VISIBLE and its trimmed text is not blank.
    return if (this is Button) {
        val hasAlphaVisible = this.visibility == View.VISIBLE
        val trimText = this.text.toString().trim()
        val hasText = !trimText.isBlank()
        hasAlphaVisible && hasText
    } else {
        visibility == View.VISIBLE
    }
}



/**
 * Runs the DSL block on a fresh scope, then copies its fields into the builder. isCustom is always
 * set to false.
 */
fun buildConfig(config: AppConfigScope.() -> Unit): AppConfig {
    val scope = AppConfigScope()
    config.invoke(scope)
    val appConfigBuilder = scope.builder
    appConfigBuilder.kind = scope.kind
    appConfigBuilder.isCustom = false
    val text = scope.text
    // Text takes priority over a resource: the resource id becomes -1 and the resource is
    // disabled, with enabled applied to the text instead.
    if (text != null) {
        val enabled = scope.enabled
        appConfigBuilder.text = text
        appConfigBuilder.resourceId = -1
        appConfigBuilder.resourceEnabled = false
        appConfigBuilder.textEnabled = enabled
    } else appConfigBuilder.setResource(scope.resourceId, scope.enabled)
    return appConfigBuilder.build()
}


/**
 * Fills the error template with exception.toString(). Failures while formatting or showing the
 * toast are swallowed.
 */
fun Context.showError(exception: Exception) {
    try {
        val message = String.format(
            this.getString(com.mg.zeearchiver.R.string.error),
            exception.toString()
        )
        showToastSafely(this, message, Toast.LENGTH_LONG)
    } catch (_: Exception) {
    }

}

/**
 * SRC_IN keeps the image's alpha and replaces its colours with the given one.
 */
fun ImageView.setTint(color: Int) {
    this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}


/**
 * Each access builds a new StorageConfig from this context.
 */
val Context.config: StorageConfig
    get() = StorageConfig(this)

fun Context.getExternalStoragePath() = config.externalPath
fun Uri.isDownloadsDocument() = authority == "com.android.providers.downloads.documents"
fun Uri.isExternalStorageDocument() =
    authority == "com.android.externalstorage.documents"


/**
 * True only when every bit of the given source mask is set on the event's source.
 */
fun MotionEvent.hasSource(source: Int): Boolean {
    return (this.source and source) == source
}

fun Uri.isFileUri(): Boolean {
    return scheme == "file"
}


val View.isRtl: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL


/**
 * Stores the owner as a tag under this id, so a reader must look it up with the same id.
 */
fun View.setViewTreeLifecycleOwner(owner: LifecycleOwner) {
    setTag(com.mg.zeearchiver.R.id.view_tree_lifecycle_owner, owner)
}

/**
 * Uses the default locale of String.format.
 */
private fun format(template: String, vararg args: Any): String {
    return String.format(template, *args)
}

/** The helpers above under the names the screens call them by, static for Java. */
object StorageUtils {
    /**
     * Returns the lifecycle's own scope, so jobs started here are cancelled when the owner is
     * destroyed.
     */
    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner): LifecycleCoroutineScope = owner.getLifecycleScope()

    @JvmStatic
    fun getConfig(context: Context): StorageConfig = context.config

    @JvmStatic
    fun showErrorToast(context: Context, exception: Exception) = context.showError(exception)

    @JvmStatic
    fun toast(context: Context, message: String, duration: Int) = showToastSafely(context, message, duration)

    /** Paths the app can only list through a document-tree grant it does not hold yet. */
    @JvmStatic
    fun needsSafAccess(context: Context, path: String): Boolean =
        TreeUriUtils.needsTreeAccess(context, path) && !TreeUriUtils.hasTreeAccess(context, path)

    /**
     * mkdirs also creates missing parents. It returns false when the directory already exists or
     * creation fails.
     */
    @JvmStatic
    fun createFolder(path: String): Boolean = File(path).mkdirs()
}
