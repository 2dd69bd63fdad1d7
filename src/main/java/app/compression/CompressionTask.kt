/*
 * Builds an archive through the native Archive.createArchive call on a background worker and
 * reports its progress in a dialog. While it runs, the UpdateCallback1 methods store counters in
 * fields and publish tagged strings ("-P", "-R", "-E", or a bare file name), which
 * onProgressUpdate turns into dialog changes. showProgressDialog must run before any callback,
 * since the progress view and wake lock are created there. onPostExecute releases the wake lock,
 * and on a "0" result it also writes a history row, may delete the sources and tells the calling
 * fragment. Cancelling sets an atomic flag that checkBreak and openCheckBreak poll.
 */
package app.compression

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.media.MediaScannerConnection
import android.os.PowerManager
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.archive.MediaScanListener
import archiver.BackgroundTask
import archiver.DialogLayoutListener
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.UpdateCallback1
import app.viewmodel.MainViewModel
import app.viewmodel.PhotoRepository
import model.ArchiveItem
import progress.ProgressView
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.room.HistoryTable
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The generic arguments are the input item, the progress value type and the result, which is the
 * native return code as text, or "" if an exception was thrown before it was set.
 */
class CompressionTask(
    private val context: Context,
    private val fragment: Fragment
) : BackgroundTask<ArchiveItem?, String?, String>(),
    UpdateCallback1,
    KoinComponent {

    /**
     * Created in showProgressDialog and dismissed in onPostExecute on both the success and failure
     * paths.
     */
    @JvmField
    var mProgressDialog: AlertDialog? = null
    private var mProgressView: ProgressView? = null

    /**
     * mCompleted and mTotal are written by setCompleted and setTotal and read by the "-P" branch
     * of onProgressUpdate to compute a percentage.
     */
    private var mCompleted: Long = 0
    private var mTotal: Long = 0
    /**
     * Updated by both scanProgress and setNumFiles, whichever the native side calls last, and
     * shown beside the progress bar.
     */
    private var mNumFiles: Long = 0
    /**
     * Holds the last value from setOperationResult, which the "-P" update passes to the progress
     * view as an Int.
     */
    private var mCurrentCode: Long = 0
    /**
     * Input and output sizes from setRatioInfo, kept with Long.MAX_VALUE treated as unknown.
     */
    private var mRatiTotal: Long = 0
    private var mRatioDone:Long = 0

    // Hold the arguments so we can create the history entry once the
    // archive has been completely written.
    private var mCompressionItem: ArchiveItem? = null

    // Hold a partial wake lock to prevent the device from going into sleep mode
    private var mWakeLock: PowerManager.WakeLock? = null

    /**
     * Both are resolved lazily through Koin on first use, which can be on the main thread in
     * onPostExecute or inside the IO coroutine.
     */
    private val historyDao:PhotoRepository by inject()
    private val auxiliaryDao:MainViewModel by inject()

    /**
     * Ensures that only the first "-E" update opens a separate alert, while later errors only
     * replace the dialog message.
     */
    private var errorShown = false
    /**
     * Atomic because checkBreak and openCheckBreak read it on the worker thread while the
     * progress dialog's cancel button (ProgressListener) sets it on the main thread.
     */
    val cancelled = AtomicBoolean(false)

    init {
            AlertDialog.Builder(context)

    }

    /**
     * Passed into the completion coroutine so that exceptions thrown while deleting sources do not
     * propagate out of the launch.
     */
    private val errorHandler = ErrorHandler()

    // Compress files in background process thread
    override fun doInBackground(vararg params: ArchiveItem?): String {
        // Stays "" if createArchive throws, so onPostExecute takes the failure branch.
        var outCode = ""
        try {
            val archive = Archive()
            // Only the first item is used; it is kept in a field because onPostExecute and
            // finishCompression need its path and file list afterwards.
            mCompressionItem = params[0]
            val item = mCompressionItem!!
            // Runs synchronously on the worker thread and passes this object as the callback, so
            // every progress method below is invoked from that thread while it runs.
            val outcode: Int =
                archive.createArchive(
                    item.archivePath,
                    item.files,
                    item.files!!.size,
                    item.level,
                    item.dictionarySize,
                    item.wordSize,
                    item.orderMode,
                    item.solidMode,
                    item.solidBlockSize,
                    item.method,
                    item.encryptionMethod,
                    item.formatIndex,
                    item.encryptHeaders,
                    item.encryptHeadersAllowed,
                    item.password,
                     item.multiThread,
                    this
                )
            // Zero means success; any other value is published as an "-E" error and is also
            // returned as the result.
            outCode = outcode.toString()
            if (outcode != 0) {
                publishProgress("-E",  "Error:code $outCode")
            } else {
                 // Clear the progress message
                publishProgress(null)
             }
        } catch (e: Exception) {
            // Exceptions are turned into an "-E" update, so the user sees the message in the
            // dialog rather than the worker failing.
            Log.e("TAG", "createArchive failed", e)
            publishProgress("-E", "Error: ${e.message ?: e.toString()}")
        }
        return outCode
    }

    // On complete
    override fun onPostExecute(result: String) {
        // Only the literal "0" counts as success; an empty result from an exception or any nonzero
        // code goes to the cancel branch.
        unlock()
        if (result.equals("0", false)) {
            // Source deletion runs on the IO dispatcher and is not awaited, so the toast, history
            // row and fragment result below go ahead straight away.
            GlobalScope.launch(Dispatchers.IO + errorHandler) {
                finishCompression(hisDao = historyDao, mainViewModel =auxiliaryDao )
            }
            // Release the wake lock
            if (mWakeLock != null && mWakeLock!!.isHeld) {
                mWakeLock!!.release()
            }
            // Dismiss the progess bar progress dialog
            mProgressDialog?.dismiss()
            // Notify the user of the result
            Toast.makeText(
                context,
                context.getString(R.string.archiver_sucess_full), Toast.LENGTH_SHORT
            ).show()
            // Create the history record
            val outputFile = File( mCompressionItem?.archivePath)
            // Records the finished archive by its name, absolute path, creation time in epoch
            // milliseconds as a string, and the number of source entries passed in.
            val history = HistoryTable()
            history.apply {
                fileType = HistoryType.Compress.value
                fileName = outputFile.name
                innerFilesCount=mCompressionItem?.files!!.size
                filePath = outputFile.absolutePath
                fileCreatedDate = System.currentTimeMillis().toString()
            }.also {
                // Called here on the main thread, right after the background deletion has been
                // launched.
                historyDao.insertHistory(it)
            }

            try {
                // Any exception while setting the scroll target is ignored so it cannot block the
                // fragment result below.
                DirectoryFragmentTwo.pendingScrollPath =  outputFile.name
            } catch (e: Exception) {
            }


            // Only these two fragment types are told about completion; any other host gets no
            // callback.
            when (fragment) {

                is NewCompressionFragment -> {
                    fragment.setResult()
                }

                is OperationListDialogFragment -> {
                    fragment.setResult()

                }

                else -> {}
            }

        } else {
            // Release the wake lock
            if (mWakeLock != null && mWakeLock!!.isHeld) {
                mWakeLock!!.release()
            }
            mProgressDialog?.dismiss()
            // The same message is shown for user cancellation and for native or exception
            // failures.
            Toast.makeText(
                context,
                context.getString(R.string.process_cancel), Toast.LENGTH_SHORT
            ).show()
        }

    }


    // Before compressing the files show progress bar
    @SuppressLint("InvalidWakeLockTag")
    override fun showProgressDialog() {
        // Set the custom layout for progress bar
        mProgressView = ProgressView(this.context, ProgressListener(this))
        // Not cancelable, so it can only be closed through the ProgressListener button or by
        // onPostExecute.
        val builder = AlertDialog.Builder(this.context)
        mProgressDialog = builder.setView(mProgressView!!.view)
            .setCancelable(false)
            .create()
        // Set the progress dialog background color
        mProgressDialog?.window?.setBackgroundDrawableResource(R.drawable.white_background)

        // Set the layout listener
        mProgressDialog?.window?.decorView?.addOnLayoutChangeListener(
            DialogLayoutListener(
                this,
                2
            )
        )
        // The partial wake lock times out after ten minutes even if compression is still running;
        // onPostExecute releases it only when it is still held.
        mProgressDialog?.show()

        val powerManager = this.context.getSystemService(Context.POWER_SERVICE) as PowerManager
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TAG")
        mWakeLock?.acquire(10 * 60 * 1000L /*10 minutes*/)

    }

    // Update the progress bar progress when compression is on going
    override fun onProgressUpdate(vararg values: String?) {
        val argsStr = values
        super.onProgressUpdate(*argsStr)

        // One value is a plain status message (a file name from getStream, or null to clear it);
        // two values are a tag plus a payload.
        if (argsStr.size == 1) {

            mProgressView!!.showMessage(argsStr[0])

        } else if (argsStr.size == 2) {
            if (argsStr[0].equals("-R", true)) {
                var progressInt = 0L
                // Check the progress
                progressInt = if (mRatiTotal == Long.MAX_VALUE || mRatioDone == Long.MAX_VALUE) 0 else {
                    if (mRatiTotal != 0L) {
                        // Calculate the percentage of completion
                        (mRatioDone * 100 / mRatiTotal)
                    } else 0
                }
            } else if (argsStr[0].equals("-P", true)) {
                // Guards the division below: with mTotal 0 it becomes 1, so mCompleted 0 gives 0.
                // For example, mCompleted 50 and mTotal 200 give 50*100/200 = 25.
                if (mTotal == 0L) mTotal = 1
                val progress = (mCompleted * 100 / mTotal).toInt()
                 if (progress != Int.MAX_VALUE) {
                    mProgressView!!.updateProgress(progress, mCurrentCode.toInt(), mNumFiles.toInt())
                }

            } else if (argsStr[0].equals("-E", true)) {
                // The error text is shown both in the progress dialog and, the first time only, in
                // a separate alert with an OK button that does nothing.
                mProgressDialog!!.setTitle(context.getString(com.mg.zeearchiver.R.string.error))
                mProgressView?.showMessage(argsStr[1])
                if (!errorShown) {
                    val message = argsStr[1]
                    val title = context.getString(com.mg.zeearchiver.R.string.error)
                    val builder = AlertDialog.Builder(context)
                    builder
                        .setMessage(message)
                        .setPositiveButton(context.getString(com.mg.zeearchiver.R.string.ok), app.archive.NoOpClickListener.INSTANCE)
                        .create()
                    builder.setTitle(title)
                    builder.show()
                    errorShown = true
                }
            }
        }
    }

     // Show the name of the file being processed
    override fun getStream(name: String, isDir: Boolean): Long {
        // Called for each entry the native side opens, so the dialog shows the current file name.
        publishProgress(name)
        return 0
    }

    // Listen to the long operation and set the progress bar progress
    override fun setTotal(total: Long): Long {
        // Resets the completed count so the "-P" percentage starts from zero for the new total.
        mTotal = total
        mCompleted = 0
        return 0
    }

    override fun setCompleted(completeValue: Long): Long {
        // Each completed-bytes update triggers a "-P" refresh; the empty second value only makes
        // the array two long.
        mCompleted = completeValue
        publishProgress("-P", "")
        return 0
    }

    override fun openSetCompleted(files: Long, bytes: Long): Long {
        return 0
    }

    override fun scanProgress(numFolders: Long, numFiles: Long, path: String?): Long {

        // The folder count and path are ignored; only the file count is kept.
        mNumFiles = numFiles
        return 0
    }

    override fun setNumFiles(numFiles: Long): Long {
        mNumFiles = numFiles
        return 0
    }
    // Obtain the result of the operation
    override fun setOperationResult(opRes: Long): Long {
        // Only stored and logged; it is shown in the progress view on the next "-P" update.
        mCurrentCode = opRes
        Log.i("TAG", "setOperationResult: $mCurrentCode")
        return 0
    }

    override fun setRatioInfo(inSize: Long, outSize: Long): Long {
        // Publishes "-R" so the ratio is checked on the main thread.
        mRatiTotal = inSize
        mRatioDone = outSize
        publishProgress("-R", "")
        return 0
    }

    override fun addErrorMessage(name: String?) {
        // Native error text arrives as an "-E" update and so goes through the errorShown guard.
        publishProgress("-E", name)
    }

    override fun startArchive(name: String?, updating: Boolean): Long {
        return 0
    }
    override fun checkBreak(): Long {
        // Returns the fixed nonzero break code once the user has cancelled, otherwise 0 so the
        // native side keeps going; openCheckBreak below gives the same answer.
        return if (cancelled.get()) -2147467260 else 0
    }

    override fun openCheckBreak(): Long {
        return if (cancelled.get()) -2147467260L else 0L
    }

    // After a successful run: with the "delete after compression" setting on, the compressed
    // sources are deleted and the media store is told about them through the repository's context.
    private suspend fun finishCompression(hisDao: PhotoRepository, mainViewModel: MainViewModel) {
        // With no stored item there is nothing to delete.
        val sources = mCompressionItem?.files ?: return
        // Reads the current delete-after-compression setting once and does not keep observing it.
        if (mainViewModel.observeDeletePref().first()) {
            // Each source path, file or folder, is removed with everything under it, and the same
            // paths are then rescanned so the media store drops them.
            sources.forEach { File(it).deleteRecursively() }
            MediaScannerConnection.scanFile(hisDao.context, sources, null, MediaScanListener.INSTANCE)
        }
    }

    /**
     * Acts as its own context key, so it installs as the coroutine exception handler, and it drops
     * every exception without logging.
     */
    private class ErrorHandler: AbstractCoroutineContextElement(CoroutineExceptionHandler),CoroutineExceptionHandler{
        override fun handleException(context: CoroutineContext, exception: Throwable) {

        }

    }


}
