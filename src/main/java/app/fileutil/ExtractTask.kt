/*
 * Extracts an archive on a background thread while a progress dialog is shown and a partial wake
 * lock keeps the CPU running. onPreExecute acquires the lock and shows the dialog, whose cancel
 * action sets the AtomicBoolean that is also handed to the extraction callback. doInBackground
 * calls Archive.extractArchive. handleUpdate turns extraction updates into tagged publishProgress
 * calls and records each extracted file. onProgressUpdate renders those tags on the dialog.
 * onPostExecute dismisses the dialog, releases the lock, saves a history entry built from the
 * recorded files, and navigates according to navigateToHome and the target path.
 */
package app.fileutil

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.PowerManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import app.viewmodel.PhotoRepository

import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.dialogs.ExtractProgressDialog
import com.mg.zeearchiver.impls.ExtractCallbackImpl1
import com.mg.zeearchiver.impls.ExtractCallbackImpl1.Update
import com.mg.zeearchiver.utils.Utils

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.room.HistoryDataList
import fileextractor.unzip.archiver.rarfile.room.HistoryTable
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.ui.MainActivity

import java.io.File
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Expects params of archive path and output directory, optionally followed by the archive's URI
 * string; context must be a MainActivity for the post-execution navigation to work.
 */
class ExtractTask(
    private var context: Context,
    private val fragment: Fragment,
    private val navigateToHome: Boolean
) : AsyncTask<String, String, Void?>(),
    KoinComponent {

    private var progressDialog: ExtractProgressDialog? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Set true on a nonzero extraction result or an exception, and only then is the completion
     * toast skipped.
     */
    var hasError = false
    /**
     * curBytes and totalBytes are written by handleUpdate and read in onProgressUpdate to compute
     * the percentage.
     */
    private var curBytes: Long = 0
    private var totalBytes: Long = 0
    private var targetPath: String? = null
    private var archivePath: String? = null
    private var outputDir: String? = null
    /**
     * Filled by handleUpdate with one entry per current-file update; its first entry's parent
     * folder names the history record.
     */
    private val extractedItems = arrayListOf<HistoryDataList>()

    /**
     * Shared by the dialog's cancel callback, which sets it, and the extraction callback that
     * receives it.
     */
    private val cancelFlag = AtomicBoolean(false)

    private val historyStore: PhotoRepository by inject()

    override fun doInBackground(vararg params: String): Void? {
        return try {
            val archive = Archive()
            // With fewer than two params nothing is extracted and hasError stays false.
            if (params.size > 1) {
                archivePath = params[0]
                outputDir = params[1]
                // targetPath mirrors the output directory; onPostExecute checks it against "Fav"
                // to pick how to refresh the UI.
                targetPath = params[1]
                // A third parameter holds the archive's URI, which is copied to the cache first
                if (params.size == 3) {
                    val selectedArcUri = Uri.parse(params[2])
                    Utils.copyFileToCache(context, selectedArcUri)
                }
                val result = archive.extractArchive(
                    params[0],
                    params[1],
                    ExtractCallbackImpl1(context, ProgressUpdateMapper(this), cancelFlag)
                )
                // A nonzero return code counts as failure; the "-E" update carries the code but
                // onProgressUpdate does not display error updates.
                if (result != 0) {
                    publishProgress("-E", "Extract Archive Error:$result")
                    hasError = true
                } else {
                    hasError = false
                }
            }
            null
        } catch (e: Exception) {
            hasError = true
            null
        }
    }

    override fun onProgressUpdate(vararg values: String) {
        try {
            super.onProgressUpdate(*values)
            // The root path is re-applied on every update.
            if (archivePath != null && progressDialog != null) {
                progressDialog!!.setRootPath(archivePath!!)
            }
            // A single value is a current file path published by handleUpdate.
            if (values.size == 1) {
                progressDialog!!.setCurrentItemText(values[0])
            } else if (values.size == 2) {
                if (!values[0].equals("-E", ignoreCase = true)) {
                    if (values[0].equals("-P", ignoreCase = true)) {
                        // Avoids division by zero before any byte totals arrive.
                        if (totalBytes == 0L) {
                            totalBytes = 1
                        }
                        // For example curBytes 50 and totalBytes 200 give 25, shown as 25 percent
                        // and passed to the window progress as 2500 on its 0 to 10000 scale.
                        val percentage = (curBytes * 100 / totalBytes).toInt()
                        if (percentage != Int.MAX_VALUE) {
                            progressDialog!!.setDialogTitle(context.getString(com.mg.zeearchiver.R.string.extracting))
                            progressDialog!!.setPercentage(percentage.toLong())
                            (context as Activity?)!!.setProgress(percentage * 100)
                        }
                    } else if (values[0].equals("-R", ignoreCase = true)) {
                        // Compression ratio updates are ignored
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onPostExecute(result: Void?) {
        super.onPostExecute(result)
        try {
            progressDialog?.dismiss()
            (context as Activity).setProgress(10000)
            if (!hasError) {
                Toast.makeText(context, context.getString(R.string.extracting_done), Toast.LENGTH_LONG)
                    .show()
            }
            // Released here and again in finally, so an exception in the later steps still
            // releases the lock; the isHeld check keeps the second release from running twice.
            if (wakeLock != null && wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
            // Pops the back stack only while the extraction screen is still the current
            // destination.
            if (fragment.isAdded && NavHostFragment.findNavController(fragment).currentDestination?.id == R.id.extractOperationsFragment) {
                NavHostFragment.findNavController(fragment).popBackStack()
            }
            val history = HistoryTable()
            history.fileType = HistoryType.Extract.value
            try {
                // An empty list throws here, and the name then falls back to "temp".
                history.fileName = File(extractedItems[0].filePath).parentFile.name
            } catch (e: Exception) {
                history.fileName = "temp"
            }
            history.fileCreatedDate = System.currentTimeMillis().toString()
            historyStore.insertHistoryAndDetail(history, extractedItems)
            if (navigateToHome) {
                (context as MainActivity).copyMoveSelected()
            } else {
                if (targetPath.equals("Fav")) {
                    (context as MainActivity).observeDirectoryFiles()
                } else {
                    (context as MainActivity).reloadDirectory()
                    (context as MainActivity).navigateToDirectory(targetPath!!)
                }
            }
        } catch (e: Exception) {
        } finally {
            if (wakeLock != null && wakeLock!!.isHeld) {
                wakeLock!!.release()
            }
        }
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // A partial wake lock keeps the CPU awake without the screen; the UUID suffix gives each
        // task its own tag.
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "ContentValues" + UUID.randomUUID()
        )
        wakeLock?.acquire()
        // Cancelling only raises the flag; the dialog callback returns null.
        progressDialog = ExtractProgressDialog(context, Callable {
            try {
                cancelFlag.set(true)
            } catch (e: Exception) {
            }
            null
        })
        progressDialog!!.showDialog(context.getString(com.mg.zeearchiver.R.string.extracting))
    }

    companion object {
        @JvmStatic
        fun handleUpdate(et: ExtractTask, update: Update) {
            when (update.updateType) {
                Update.UpdateType.UPDATE_TYPE_ERROR -> et.publishProgress(
                    "-E",
                    update.errorMsg
                )
                Update.UpdateType.UPDATE_TYPE_CURRENT_FILE -> {
                    et.publishProgress(update.currentFilePath)
                    // The path is resolved against outputDir, so recorded history paths point into
                    // the extraction folder.
                    val file = File(et.outputDir, update.currentFilePath)
                    val item = HistoryDataList().apply {
                        fileName = file.name
                        filePath = file.path
                    }
                    et.extractedItems.add(item)
                }
                Update.UpdateType.UPDATE_TYPE_COMPRESSION_RATIO -> et.publishProgress(
                    "-R",
                    ""
                )
                Update.UpdateType.UPDATE_TYPE_PROGRESS_PERCENTAGE -> {
                    et.curBytes = update.curBytes
                    et.totalBytes = update.totalBytes
                    et.publishProgress("-P", "")
                }
                else -> {
                }
            }
        }
    }
}
