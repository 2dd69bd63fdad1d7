/*
 * Renames a file inside its own folder, keeping its extension and taking the new base name from
 * the dialog's text field. A name check runs on the IO dispatcher and is awaited before anything
 * changes. A clash or a failed renameTo shows the error view and hides the progress bar. On
 * success, a media scan broadcast is sent for the new file, and the old path is scanned with a
 * DeleteAfterScanListener that gets the dialog, error view, original file and primaryDialog.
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
import app.storage.NavigationHelper.fileExists
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.renameFileCoroutine(
    file: File,
    dialog: OperationListDialogFragment,
    name: EditText,
    error: AppCompatTextView,
    progressBar: ProgressBar,
    primaryDialog: Ref.ObjectRef<AlertDialog>
) {
    // Requires file to have a parent, because File(file.parent) fails on a null parent.
    val parentFile = File(file.parent)
    var isExists = false
    val  checkExist=  async(Dispatchers.IO + dialog.exceptionHandler) {
        isExists = fileExists(
            parentFile,
            name.text.toString() + "." + file.extension
        )
    }
    // Waiting here makes the flag write in the IO block happen before isExists is read.
    checkExist.await()
    if (!isExists) {
        // Example: "report.pdf" with "final" typed becomes "final.pdf", and a file with no
        // extension gets a trailing dot, "final.".
        val newFileP = File(file.parent + File.separator + name.text + "." + file.extension)
        if (!file.renameTo(newFileP)) {
            error.visibility = View.VISIBLE
            progressBar.visibility = View.INVISIBLE
            return
        }
        dialog.requireContext().sendBroadcast(
            Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(newFileP)
            )
        )
        MediaScannerConnection.scanFile(
            dialog.context, arrayOf(
                file.absolutePath
            ), null, DeleteAfterScanListener(
                dialog,
                error,
                file,
                primaryDialog
            )
        )


    } else {
        error.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
        Toast.makeText(
            dialog.context,
            dialog.getString(R.string.file_name_alray_exits),
            Toast.LENGTH_SHORT
        ).show()
    }
}
