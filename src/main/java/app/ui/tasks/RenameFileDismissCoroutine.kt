/*
 * Waits one second, hides the keyboard from view and navigates the fragment to the folder given by
 * checkCurPath and file. It then closes the dialog in dialogRef and pops the back stack.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.findNavController
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.io.File

suspend fun renameFileDismiss(view: AppCompatTextView, fragment: OperationListDialogFragment, file: File, dialogRef: Ref.ObjectRef<AlertDialog>) {
    delay(1000)
    CollectionUtils.hideKeyboard(view)
    fragment.navigateToFolder(fragment.args.checkCurPath, file)
    dialogRef.element.dismiss()
    fragment.findNavController().popBackStack()
}
