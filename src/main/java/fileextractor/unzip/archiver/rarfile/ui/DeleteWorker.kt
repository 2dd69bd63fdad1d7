/*
 * A WorkManager coroutine worker deletes every path in the shared FileSelection instance's paths
 * list, running as a foreground task with an ongoing notification on Android O and later. Each
 * path first has its progress published with CollectionUtils.progressOf. On Android 10 and earlier
 * it is then deleted directly and through MediaStore; on later versions it goes through a
 * DocumentFile. Every path is then rescanned. An exception for one path sets retry, while any
 * other exception yields failure. Every exit clears the notifications on the main thread, and
 * DeleteWorkerExceptionHandler absorbs errors from those clearing coroutines.
 */
package fileextractor.unzip.archiver.rarfile.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import archiver.FileSelection
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.archive.MediaScanListener
import storage.DocumentFileResolver
import storage.UriResolver
import app.ui.tasks.CollectionUtils
import app.viewmodel.MainViewModel
import java.io.File

class DeleteWorker(val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams), KoinComponent {
    /**
     * Public so that buildNotification and DeleteWorkerExceptionHandler can create channels and
     * cancel notifications through the same manager.
     */
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val service by lazy(LazyThreadSafetyMode.NONE) {
        get<MainViewModel>()
    }
    companion object {
        /**
         * The Cancel action uses WorkManager's cancel PendingIntent for this worker's id, so
         * tapping it stops the work. A later isStopped check or coroutine cancellation then ends
         * the run.
         */
        private fun buildNotification(worker: DeleteWorker): ForegroundInfo {
            val cancel = worker.applicationContext.getString(R.string.cancel)
            val title = worker.applicationContext.getString(R.string.app_name)
            val intent = WorkManager.getInstance(worker.applicationContext).createCancelPendingIntent(worker.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channel id "0" must match the id given to the builder below; creating a channel
                // that already exists with the same id is allowed, so each run can call this.
                val channel = NotificationChannel("0", "channel", NotificationManager.IMPORTANCE_DEFAULT)
                channel.description = "description"
                worker.notificationManager.createNotificationChannel(channel)
            }
            val notification = NotificationCompat.Builder(worker.applicationContext, "0")
                    .setContentTitle(title)
                    .setTicker(title)
                    .setContentText("Deleting files")
                    .setSmallIcon(R.drawable.copy_iocn)
                    .setOngoing(true).setOnlyAlertOnce(true)
                    .addAction(0,cancel,intent)
                    .build()
            // Foreground notification id 1 is the same on every run, so a new run replaces the
            // previous notification rather than adding one.
            return ForegroundInfo(1, notification)
        }
    }
    /**
     * Added to each coroutine context that clears notifications, so an exception thrown there is
     * absorbed instead of crashing the process.
     */
    private val exceptionHandler = DeleteWorkerExceptionHandler(this)
    override suspend fun doWork(): Result {
        // withContext returns only after every coroutine launched inside it has finished, so the
        // cancelAll calls complete before the Result reaches WorkManager.
        return withContext(Dispatchers.IO + exceptionHandler) {
            // Set when a path fails, so that WorkManager runs the work again.
            var retry = false
            try {
                // Covers work cancelled before it began running; no file is touched and no retry
                // is scheduled.
                if (isStopped) {
                    launch(Dispatchers.Main + exceptionHandler) {
                        notificationManager.cancelAll()
                    }
                    return@withContext Result.failure()
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notification = buildNotification(this@DeleteWorker)
                    setForeground(notification)
                }
                // Up to Android 10 files are deleted directly, later versions go through DocumentFile
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    async(Dispatchers.IO) {
                        with(FileSelection.getter.getInstance()) {
                            // A null paths list throws here, which the outer catch turns into
                            // failure rather than retry.
                            for (pa in paths!!) {
                                var file = File(pa)
                                setProgress(workDataOf("Progress" to CollectionUtils.progressOf(file)))
                                try {
                                    // An unreadable path is skipped in this step and falls through
                                    // to the MediaStore check and scan.
                                    if (!file.canRead()) {
                                    } else {
                                        file.deleteRecursively()
                                    }
                                } catch (e: Exception) {
                                    launch(Dispatchers.Main + exceptionHandler) {
                                        notificationManager.cancelAll()
                                    }
                                    retry = true
                                }
                                // Runs only if the file is still readable after the first attempt:
                                // its MediaStore row is deleted, which deletes the file.
                                try {
                                    if (!file.canRead()) {
                                    } else {
                                        // Matches the row whose _data column equals the absolute
                                        // path, on the external volume.
                                        context.contentResolver
                                                .delete(MediaStore.Files.getContentUri("external"), "_data=?", arrayOf(file.path))
                                    }
                                } catch (e: java.lang.Exception) {
                                    launch(Dispatchers.Main + exceptionHandler) {
                                        notificationManager.cancelAll()
                                    }
                                    retry = true
                                }
                                // Rescanning the path lets the media index drop entries for files
                                // that are now gone.
                                android.media.MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null, MediaScanListener.INSTANCE)
                            }
                        }
                    }.await()
                } else {
                    async(Dispatchers.IO) {
                        with(FileSelection.getter.getInstance()) {
                            for (pa in paths!!) {
                                var file = File(pa)
                                setProgress(workDataOf("Progress" to CollectionUtils.progressOf(file)))
                                try {
                                    // This inner file is the resolved DocumentFile; the outer File
                                    // is still what the scan below uses. A null lookup or a false
                                    // return from delete does not set retry; only an exception
                                    // does.
                                    val file = DocumentFileResolver.find(context, UriResolver.toUri(file, context))
                                    file?.delete()
                                } catch (e: java.lang.Exception) {
                                    launch(Dispatchers.Main + exceptionHandler) {
                                        notificationManager.cancelAll()
                                    }
                                    retry = true
                                }
                                android.media.MediaScannerConnection.scanFile(context, arrayOf(file.toString()), null, MediaScanListener.INSTANCE)
                            }
                        }
                    }.await()
                }
                delay(1000)
                // For example, if two of five paths threw, the other three were still attempted
                // and the whole work is queued again.
                if (retry) Result.retry() else Result.success()
            } catch (e: Exception) {
                launch(Dispatchers.Main + exceptionHandler) {
                    notificationManager.cancelAll()
                }
                Result.failure()
            } finally {
                launch(Dispatchers.Main + exceptionHandler) {
                    notificationManager.cancelAll()
                }
            }
        }
    }
}
