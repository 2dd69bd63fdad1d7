/*
 * After one second, hides the keyboard, opens the renamed file's folder, dismisses the rename
 * dialog and pops the navigation back stack.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.delay
import java.io.File
import kotlin.jvm.internal.Ref

class RenameDismissCoroutine(
    private val view: AppCompatTextView,
    private val fragment: OperationListDialogFragment,
    private val file: File,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {
    suspend operator fun invoke() {
        delay(1000)
        CollectionUtils.hideKeyboard(view)
        fragment.navigateToFolder(
            fragment.args.checkCurPath,
            file
        )
        // The dialog is read from the shared ref only at this point, so it must have been stored
        // there before the delay ends.
        dialogRef.element.dismiss()
        fragment.findNavController().popBackStack()
    }
}
