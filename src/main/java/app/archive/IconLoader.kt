/*
 * Keeps one IconLoader per process, created by the first init, initialize or getInstance call that
 * passes a context. loadIcon runs on the main thread: it serves a cached bitmap at once, or sets
 * the type icon and queues createIcon on a single worker thread. Only that worker writes the
 * cache. The result is posted back to the main looper, and the pending map is read and written
 * only there.
 */
package app.archive

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.util.WeakHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Icons of the file rows. loadIcon shows the file type's icon at once, then, for an APK, an image
 * or a video, replaces it with the app icon or a thumbnail made on a background thread. Results
 * are kept in a BitmapCache by path.
 */
class IconLoader private constructor(context: Context) {

    private val appContext: Context = context.applicationContext
    private val cache = BitmapCache()
    /**
     * One worker thread, so icons are built one at a time in the order they were requested.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    // The path each view waits for, so a recycled view never gets an older row's icon
    private val pending = WeakHashMap<ImageView, String>()

    fun loadIcon(file: FileInfo, imageView: ImageView) {
        val path = file.filePath
        val cached = cache.cache[path]
        if (cached != null) {
            // Clearing the pending entry stops a job still running for this view's previous row
            // from overwriting the cached bitmap.
            pending.remove(imageView)
            imageView.setImageBitmap(cached)
            return
        }
        imageView.setImageResource(file.getIconForFile())
        // Other file types keep the type icon, and the pending entry is cleared for the same
        // reason as above.
        if (!file.isApk() && !file.isImage() && !file.isVideo()) {
            pending.remove(imageView)
            return
        }
        pending[imageView] = path
        executor.execute {
            // A null result is not cached, so the next loadIcon for this path tries again.
            val bitmap = createIcon(file)
            if (bitmap != null) {
                cache.put(path, bitmap)
            }
            mainHandler.post {
                // If the view has been rebound to another path, the bitmap stays cached but is not
                // shown here.
                if (pending[imageView] == path) {
                    pending.remove(imageView)
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }

    private fun createIcon(file: FileInfo): Bitmap? {
        return try {
            when {
                file.isApk() -> {
                    val packageManager = appContext.packageManager
                    val info = packageManager.getPackageArchiveInfo(file.filePath, PackageManager.GET_ACTIVITIES)
                        ?: return null
                    val applicationInfo = info.applicationInfo
                    // An archive's ApplicationInfo has no source paths, and loadIcon reads from them.
                    applicationInfo.sourceDir = file.filePath
                    applicationInfo.publicSourceDir = file.filePath
                    val drawable = applicationInfo.loadIcon(packageManager)
                    // A drawable with no intrinsic size, such as one reporting -1, is drawn at 96
                    // by 96.
                    val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else THUMBNAIL_SIZE
                    val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else THUMBNAIL_SIZE
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, width, height)
                    drawable.draw(canvas)
                    bitmap
                }
                file.isImage() -> {
                    val bounds = BitmapFactory.Options()
                    bounds.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(file.filePath, bounds)
                    var sampleSize = 1
                    // The sample size doubles while both sides stay at least 96 after halving. A
                    // 1000 by 800 image gives 8, decoding at about 125 by 100, because 16 would
                    // make the width 62.
                    while (bounds.outWidth / (sampleSize * 2) >= THUMBNAIL_SIZE && bounds.outHeight / (sampleSize * 2) >= THUMBNAIL_SIZE) {
                        sampleSize *= 2
                    }
                    val options = BitmapFactory.Options()
                    options.inSampleSize = sampleSize
                    BitmapFactory.decodeFile(file.filePath, options)
                }
                file.isVideo() -> {
                    @Suppress("DEPRECATION")
                    ThumbnailUtils.createVideoThumbnail(file.filePath, MediaStore.Images.Thumbnails.MINI_KIND)
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val THUMBNAIL_SIZE = 96

        @Volatile
        private var instance: IconLoader? = null

        @JvmStatic
        fun init(context: Context?) {
            getInstance(context)
        }

        /**
         * Same as init, under a second name for Java callers.
         */
        @JvmStatic
        fun initialize(context: Context?) = init(context)

        /** Null only while no instance exists and no context is given to make one. */
        @JvmStatic
        fun getInstance(context: Context?): IconLoader? {
            val current = instance
            // A null context never creates an instance, so this returns null until some call has
            // passed a context.
            if (current != null || context == null) {
                return current
            }
            // Checked again under the lock, so two threads racing here create only one instance.
            return synchronized(this) {
                instance ?: IconLoader(context).also { instance = it }
            }
        }
    }
}
