/*
 * Renames a file to the typed name while keeping its extension. NavigationHelper.renameFileTo runs
 * first on the IO dispatcher with the parent directory. A true result is reported to the user as a
 * name clash with a toast. A false result falls back to renaming through a DocumentFile resolved
 * from the file's URI, and if that succeeds, a media scan takes over whose completion listener
 * receives the dialog holder to finish the flow.
 */
package app.ui.tasks

import android.media.MediaScannerConnection
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import storage.DocumentFileResolver
import storage.UriResolver
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

internal class RenameFileJob2(
    private val file: File,
    private val fragment: OperationListDialogFragment,
    private val nameInput: EditText,
    private val nameView: AppCompatTextView,
    private val progressBar: ProgressBar,
    private val dialogHolder: Ref.ObjectRef<AlertDialog>
) {
    suspend fun execute() {
        var exists = false
        val parent = File(file.parent)
        withContext(Dispatchers.IO + fragment.exceptionHandler) {
            exists = NavigationHelper.renameFileTo(
                parent,
                "${nameInput.text}.${file.extension}"
            )
        }
        if (!exists) {
            val ctx = fragment.requireContext()
            val docFile = DocumentFileResolver.find(ctx, UriResolver.toUri(file, ctx))
            // Only an explicit false stops here; a null DocumentFile still goes on to the media
            // scan.
            if (docFile?.renameTo("${nameInput.text}.${file.extension}") == false) {
                // Restoring the label and hiding the spinner lets the user try another name.
                nameView.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                return
            }
            MediaScannerConnection.scanFile(
                fragment.context, arrayOf(file.absolutePath), null,
                MediaScanCompletedListener2(fragment, nameView, file, dialogHolder)
            )
        } else {
            try {
                nameView.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.file_name_alray_exits),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
            }
        }
    }
}
