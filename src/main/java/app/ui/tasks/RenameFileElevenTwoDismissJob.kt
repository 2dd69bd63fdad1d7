package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import app.storage.NavigationHelper
import kotlinx.coroutines.delay

class RenameFileElevenTwoDismissJob(
    private val view: AppCompatTextView,
    private val fragment: OperationListDialogFragment,
    private val file: File,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {

    suspend fun run() {
        // Pauses 1000 ms before any view work.
        delay(1000L)
        CollectionUtils.hideKeyboard(view)
        // Navigates within the fragment's args.path to the given file; any exception from the
        // later dismiss or popBackStack propagates.
        fragment.navigateToFolder(fragment.args.checkCurPath, file)
        dialogRef.element.dismiss()
        NavigationHelper.findNavController(fragment).popBackStack()
    }
}
