/*
 * After a one-second pause, hides the keyboard from the text view, calls navigateToFolder with the
 * fragment's checkCurPath argument and the file, then dismisses the dialog and pops the navigation
 * back stack.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import app.storage.NavigationHelper
import kotlinx.coroutines.delay

class RenameFileElevenDismissJob(
    private val view: AppCompatTextView,
    private val fragment: OperationListDialogFragment,
    private val file: File,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {

    suspend fun run() {
        delay(1000L)
        CollectionUtils.hideKeyboard(view)
        fragment.navigateToFolder(fragment.args.checkCurPath, file)
        // dialogRef is read only here, after the delay, so the caller may fill it after starting
        // the job.
        dialogRef.element.dismiss()
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
