/*
 * Renames a file to the text typed in an EditText and keeps the old extension, after checking on
 * the IO dispatcher that no file with that name exists in the same folder. On success it
 * broadcasts a media-scan intent for the new path and starts a MediaScannerConnection scan,
 * passing the fragment, view, file and dialog reference to MediaScanCompletedListener. A failed
 * rename or a name clash shows the text view again and hides the progress bar, and a clash also
 * shows a toast.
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
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import kotlin.jvm.internal.Ref
import app.storage.NavigationHelper

class RenameFileJob(
    private val file: File,
    private val fragment: OperationListDialogFragment,
    private val input: EditText,
    private val view: AppCompatTextView,
    private val progressBar: ProgressBar,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {

    suspend fun run(scope: CoroutineScope) {
        // BooleanRef lets the async block write a result that is read after await.
        val result = Ref.BooleanRef()
        val parentFile = File(file.parent)
        // Check on the IO dispatcher whether the new name is already taken
        scope.async(Dispatchers.IO + fragment.exceptionHandler) {
            result.element =
                NavigationHelper.fileExists(parentFile, input.text.toString() + "." + file.extension)
        }.await()
        // For /sdcard/a/old.zip and input new, both the check and the target are
        // /sdcard/a/new.zip.
        if (!result.element) {
            // Target path is the parent, a separator, the input text and the old extension, the
            // name checked above.
            val cc = File(file.parent + File.separator + input.text + "." + file.extension)
            // renameTo reports failure by returning false, not by throwing, and the early return
            // leaves the dialog open.
            if (!file.renameTo(cc)) {
                view.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                return
            }
            fragment.requireContext().sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(cc)
                )
            )
            MediaScannerConnection.scanFile(
                fragment.context,
                arrayOf(file.absolutePath),
                null,
                MediaScanCompletedListener(fragment, view, file, dialogRef)
            )
        } else {
            // Any exception from the view updates or the toast is ignored.
            try {
                view.visibility = View.VISIBLE
                progressBar.visibility = View.INVISIBLE
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.file_name_alray_exits),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (ignored: Exception) {
            }
        }
    }
}
