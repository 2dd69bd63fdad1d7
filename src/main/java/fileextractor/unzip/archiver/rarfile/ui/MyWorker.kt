/*
 * Runs a copy or move of the paths held in the shared FileSelection as a foreground work request.
 * doWork reads "is_move", "title" and "destination" from its input data. On API 26 and up it posts
 * an ongoing notification with a cancel action, then walks the paths on the IO dispatcher. Moved
 * sources are rescanned and deleted after the loop, and every notification of the app is cleared
 * when the work ends, whether it succeeds, fails or is stopped.
 */
package fileextractor.unzip.archiver.rarfile.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.archive.ScanCompletedDeleter
import archiver.FileSelection
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Copies, or with "is_move" moves, the FileSelection paths into the "destination" folder. A path
 * whose target already exists is skipped and reported under the progress key "AE".
 */
class MyWorker(@JvmField val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
    /**
     * Used both to create the channel and to clear notifications in doWork's finally block.
     */
    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        private fun buildNotification(worker: MyWorker, title: String): ForegroundInfo {
            val cancel = worker.applicationContext.getString(R.string.cancel)
            val appName = worker.applicationContext.getString(R.string.app_name)
            // The cancel action stops this work request by its id through WorkManager.
            val intent = WorkManager.getInstance(worker.applicationContext).createCancelPendingIntent(worker.id)
            // Notification channels exist only from API 26; channel id "0" must match the id
            // passed to the builder below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel("0", "channel", NotificationManager.IMPORTANCE_DEFAULT)
                channel.description = "description"
                worker.notificationManager.createNotificationChannel(channel)
            }
            val notification = NotificationCompat.Builder(worker.applicationContext, "0")
                    .setContentTitle(appName)
                    .setTicker(appName)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.copy_iocn)
                    .setOngoing(true).setOnlyAlertOnce(true)
                    .addAction(0, cancel, intent)
                    .build()
            // Notification id 1 is the one shown while the worker runs in the foreground.
            return ForegroundInfo(1, notification)
        }
    }

    override suspend fun doWork(): Result {
        val isMove = inputData.getBoolean("is_move", false)
        val title = inputData.getString("title") ?: ""
        // Without a destination or a selection the work fails before any notification is posted.
        val destination = inputData.getString("destination") ?: return Result.failure()
        val paths = FileSelection.getter.getInstance().paths ?: return Result.failure()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForeground(buildNotification(this, title))
        }
        return withContext(Dispatchers.IO) {
            try {
                val moved = ArrayList<String>()
                // Iterates over a copy, so changes to the shared selection while copying don't
                // disturb the loop.
                for (path in ArrayList(paths)) {
                    // A cancel stops before the next path; sources already moved are still scanned
                    // and deleted below, and the result is success.
                    if (isStopped) {
                        break
                    }
                    val source = File(path)
                    val target = File(destination, source.name)
                    if (target.exists()) {
                        // Each skipped path replaces the previous progress value, so an observer
                        // sees only the latest one.
                        setProgress(workDataOf("AE" to target.path))
                        continue
                    }
                    if (isMove) {
                        // A rename moves within one volume; otherwise the source is copied and
                        // deleted below.
                        if (!source.renameTo(target)) {
                            // copyRecursively throws if a file fails to copy, which ends the loop
                            // through the catch with failure.
                            source.copyRecursively(target)
                        }
                        moved.add(source.path)
                    } else {
                        source.copyRecursively(target)
                    }
                    MediaScannerConnection.scanFile(context, arrayOf(target.path), null, null)
                }
                if (isMove && moved.isNotEmpty()) {
                    // The scan of each source hands its media entry to ScanCompletedDeleter, which
                    // deletes it through the content resolver; the files go here.
                    MediaScannerConnection.scanFile(context, moved.toTypedArray(), null, ScanCompletedDeleter(this@MyWorker))
                    for (path in moved) {
                        File(path).deleteRecursively()
                    }
                }
                Result.success()
            } catch (e: Exception) {
                Result.failure()
            } finally {
                notificationManager.cancelAll()
            }
        }
    }
}
