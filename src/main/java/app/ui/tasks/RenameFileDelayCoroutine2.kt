package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Waits one second before hiding the keyboard and navigating. dialog.element must be set by then, since it is
 * read after the delay.
 */
suspend fun renameFileDelay2(view: AppCompatTextView, itSelf: OperationListDialogFragment, file: File, dialog: Ref.ObjectRef<AlertDialog>) {
    delay(1000)
    CollectionUtils.hideKeyboard(view)
    itSelf.navigateToFolder(itSelf.args.checkCurPath, file)
    dialog.element.dismiss()
    NavigationHelper.findNavController(itSelf).popBackStack()
}
