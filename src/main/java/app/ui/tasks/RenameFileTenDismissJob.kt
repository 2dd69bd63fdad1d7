package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import app.storage.NavigationHelper
import kotlinx.coroutines.delay

class RenameFileTenDismissJob(
    private val view: AppCompatTextView,
    private val fragment: OperationListDialogFragment,
    private val file: File,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {

    suspend fun run() {
        delay(1000L)
        CollectionUtils.hideKeyboard(view)
        // Keyboard is hidden and the folder opened before the dialog is dismissed and the
        // controller's popBackStack is called.
        fragment.navigateToFolder(fragment.args.checkCurPath, file)
        // No try/catch, so an unset dialogRef makes run throw.
        dialogRef.element.dismiss()
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
