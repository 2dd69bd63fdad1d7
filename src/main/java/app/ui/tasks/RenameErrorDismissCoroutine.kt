/*
 * After a one-second pause, hides the keyboard and opens the folder for checkCurPath and file. It
 * then dismisses the alert dialog and pops the fragment off the navigation stack.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.findNavController
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun renameErrorDismiss(view: AppCompatTextView, fragment: OperationListDialogFragment, file: File, dialogRef: Ref.ObjectRef<AlertDialog>) {
    delay(1000)
    CollectionUtils.hideKeyboard(view)
    fragment.navigateToFolder(fragment.args.checkCurPath, file)
    // dialogRef.element must be assigned by the time this line runs.
    dialogRef.element.dismiss()
    fragment.findNavController().popBackStack()
}
