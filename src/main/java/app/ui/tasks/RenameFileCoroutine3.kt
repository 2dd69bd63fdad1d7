/*
 * Renames a file to the typed name while keeping its extension, after checking on the IO
 * dispatcher that the parent folder has no file with that name. A free name is renamed through
 * DocumentFileResolver, and MediaScannerConnection is then asked to scan the old path, with
 * ScanCompletedListener handling completion. A taken name re-shows the status view, hides the
 * progress bar and shows a toast.
 */
package app.ui.tasks

import android.media.MediaScannerConnection
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.fileExists
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import storage.DocumentFileResolver
import storage.UriResolver
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun renameFile(scope: CoroutineScope, file: File, fragment: OperationListDialogFragment, nameInput: EditText, statusView:AppCompatTextView, progressBar:ProgressBar, dialogRef: Ref.ObjectRef<AlertDialog>) {
    val parent = File(file.parent!!)
    // Check on the IO dispatcher whether the new name is already taken
    val check = scope.async(Dispatchers.IO + fragment.exceptionHandler) {
        // Input "photo" on "a.jpg" checks for "photo.jpg", and a file without an extension gives
        // "photo.".
        parent.fileExists(nameInput.text.toString() + "." + file.extension)
    }.await()
    if (!check) {
        // A null helper skips the rename, but the scan still runs.
        val helper = DocumentFileResolver.find(fragment.requireContext(),UriResolver.toUri(file,fragment.requireContext()))
        helper?.renameTo(nameInput.text.toString() + "." + file.extension)
        MediaScannerConnection.scanFile(fragment.context, arrayOf(file.absolutePath), null, ScanCompletedListener(fragment, statusView, file, dialogRef))
    } else {
       try {
           statusView.visibility = View.VISIBLE
           progressBar.visibility = View.INVISIBLE
           Toast.makeText(fragment.context, fragment.getString(R.string.file_name_alray_exits), Toast.LENGTH_SHORT).show()
       }catch (_:Exception){
       }
    }
}
