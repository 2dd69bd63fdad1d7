/*
 * After waiting one second, hides the keyboard from the name view, navigates to the file's folder
 * under the fragment's current path, closes the held dialog and pops back.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.delay
import java.io.File
import kotlin.jvm.internal.Ref

internal class RenameFinishJob(
    private val view: AppCompatTextView,
    private val fragment: OperationListDialogFragment,
    private val file: File,
    private val dialogHolder: Ref.ObjectRef<AlertDialog>
) {
    suspend fun execute() {
        delay(1000)
        CollectionUtils.hideKeyboard(view)
        fragment.navigateToFolder(fragment.args.checkCurPath, file)
        // Requires the holder's element to be assigned before execute runs.
        dialogHolder.element.dismiss()
        NavigationHelper.findNavController(fragment).navigateUp()
    }
}
