/*
 * After a one-second pause, hides the keyboard, navigates to the renamed file using the current
 * path argument, dismisses the dialog held in the reference, and pops the navigation back stack.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import java.io.File

// The dialog is read through the reference only once the delay has passed
suspend fun OperationListDialogFragment.renameDismiss( view: AppCompatTextView, newFile: File, dialogLocal: Ref.ObjectRef<AlertDialog>) {
    delay(1000L)
    CollectionUtils.hideKeyboard(view)
    navigateToFolder(args.checkCurPath,newFile)
    dialogLocal.element.dismiss()
    NavigationHelper.findNavController(this).popBackStack()
}
