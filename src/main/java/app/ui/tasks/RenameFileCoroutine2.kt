/*
 * Renames a file to the name typed in the dialog and keeps its original extension. A background
 * check first looks for a file with that name in the same folder. If there is none, the file is
 * renamed, a media scan broadcast is sent and a scan is started, with MediaScanListener handling
 * the follow-up. If the name is taken, the text view is shown again, the progress bar is hidden
 * and a toast is displayed. The same view reset happens when renameTo fails.
 */
package app.ui.tasks

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import kotlin.jvm.internal.Ref

class RenameFileCoroutine2(
    private val file: File,
    private val fragment: OperationListDialogFragment,
    private val text: EditText,
    private val view: AppCompatTextView,
    private val progressBar: ProgressBar,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dir = File(file.parent)
        // Set when a file with the new name already exists in the folder
        val checkState = Ref.BooleanRef()
        // The old extension is added back: the text "report" on "a.txt" gives "report.txt", and on
        // "README" it gives "report".
        val newName = "${text.text}" + if (file.extension.isEmpty()) "" else "." + file.extension
        val job = scope.async(Dispatchers.Default + fragment.exceptionHandler) {
            checkState.element = NavigationHelper.fileExists(
                dir,
                newName
            )
        }
        // Awaiting the job keeps the rename from running before checkState is written. Only the
        // check runs on Default, and the rest runs in the caller's context.
        job.await()

        if (!checkState.element) {
            val to = File(file.parent + File.separator + newName)
            if (!file.renameTo(to)) {
                view.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                return
            }
            fragment.requireContext()
                .sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(to)))
            MediaScannerConnection.scanFile(
                fragment.context,
                arrayOf(file.absolutePath),
                null,
                MediaScanListener(fragment, view, file, dialogRef)
            )
        } else {
            // Any exception from resetting the views or showing the toast is swallowed.
            try {
                view.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                Toast.makeText(fragment.context, fragment.getString(
                    fileextractor.unzip.archiver.rarfile.R.string.file_name_alray_exits), Toast.LENGTH_SHORT).show()
            } catch (_: Exception) {
            }
        }
    }
}
