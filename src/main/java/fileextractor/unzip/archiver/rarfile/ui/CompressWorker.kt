/*
 * Runs an archive creation as a foreground WorkManager job. doWork parses two JSON strings from
 * the input data: the compression settings as a CInfo and the selected paths as a string array. It
 * posts an ongoing notification with a cancel action, then passes every setting and the worker
 * itself, as progress callback, to Archive.createArchive. While that call runs, setTotal stores
 * the total and setCompleted publishes the percentage done as progress under "ProgressCompress". A
 * return code of zero becomes success and any other code becomes failure.
 */
package fileextractor.unzip.archiver.rarfile.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.UpdateCallback1
import com.mg.zeearchiver.utils.compression.CInfo
import fileextractor.unzip.archiver.rarfile.R
import java.lang.reflect.Type

/**
 * The worker is also the engine's callback, so the progress state lives in this instance for the
 * length of one doWork call.
 */
class CompressWorker(context: Context, private val workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams), UpdateCallback1 {
    /**
     * Total amount of work reported through setTotal; it stays 0 until then, and setCompleted
     * divides by it.
     */
    private var total: Long = 0

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    override suspend fun doWork(): Result {
        // A job that is already stopped fails before it parses input or shows a notification.
        if (isStopped) {
            return Result.failure()
        }
        val inputData = workerParams.inputData
        val selectedFiles = inputData.getString("selectedFiles")
        val json = inputData.getString("CInfo")

        val listCInfo: Type = object : TypeToken<CInfo?>() {}.type
        // Both input keys must be present: the !! here and on the path array throws when either is
        // missing, and the work then fails.
        val obj: CInfo = Gson().fromJson(json!!, listCInfo)

        val listPs: Type = object : TypeToken<Array<String?>?>() {}.type
        val arraylist: Array<String?> = Gson().fromJson(selectedFiles!!, listPs)

        val cancelText = applicationContext.getString(R.string.cancel)
        val stringResId =  applicationContext.getString(R.string.app_name)

        // The notification's cancel action cancels this work by its id.
        val pendingCancel = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)

        val channelId = "0"
        val channelName = "channel"
        val channelDesc = "description"

        // Notification channels exist only from Android O; older versions ignore the channel id
        // given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            mChannel.description = channelDesc
            notificationManager.createNotificationChannel(mChannel)
        }

        val alte =  NotificationCompat.Builder(applicationContext, channelId)
        alte.setContentTitle(stringResId)
        alte.setTicker(stringResId)
        alte.setContentText("Compressing files")
        alte.setSmallIcon(R.drawable.copy_iocn)
        alte.setOngoing(true)
        alte.setOnlyAlertOnce(true)
        alte.addAction(0, cancelText,pendingCancel)
        val build = alte.build()

        // The work is promoted to the foreground with notification id 1 before the long-running
        // engine call starts.
        setForeground(ForegroundInfo(1, build))

        // The engine returns 0 on success; any other code is an error, as CompressionTask reads it.
        val result = Archive().createArchive(
            obj.ArchiveName, arraylist, arraylist.size,
            obj.Level, obj.Dictionary, obj.Order, obj.OrderMode,
            obj.SolidIsSpecified, obj.SolidBlockSize, obj.Method, obj. EncryptionMethod,
            obj.FormatIndex, obj.EncryptHeaders, obj.EncryptHeadersIsAllowed,
            obj.Password, obj.MultiThreadIsAllowed,this
        )

        return if (result == 0) Result.success() else Result.failure()
    }

    override fun openCheckBreak(): Long { return 0  }

    override fun checkBreak(): Long { return 0  }

    override fun setTotal(total: Long): Long { this.total = total; return 0  }

    override fun setCompleted(l: Long): Long {
        // guards the percentage division against a zero total
        if (total == 0L){ total =1 }
        if (total == 0L){ total =1}
        // Example: total 200 and l 50 give 50 * 100 / 200 = 25.
        val completed = ((l * 100) / total).toInt()
        if (completed != Int.MAX_VALUE){
            val outputData = workDataOf("ProgressCompress" to completed)
            setProgressAsync(outputData)
        }
        return 0
    }

    override fun openSetCompleted(l: Long, l1: Long): Long { return 0 }

    override fun startArchive(s: String?, flag: Boolean): Long { return 0 }

    override fun setRatioInfo(l: Long, l1: Long): Long { return 0 }

    override fun getStream(name: String?, flag: Boolean): Long {
        name!!
        return 0
    }

    override fun setOperationResult(flag: Long): Long { return 0 }
    override fun setNumFiles(numFiles: Long): Long { return 0 }

    override fun addErrorMessage(message: String?) {}

    override fun scanProgress(numFolders: Long, numFiles: Long, path: String?): Long { return 0 }

}
