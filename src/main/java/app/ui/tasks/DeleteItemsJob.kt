/*
 * Deletes the history records behind the given entries on the IO dispatcher, then either starts
 * file deletion with a progress dialog when the fragment holds pending file paths, or closes the
 * dialog and navigates up. The database deletes finish before that branch runs. The view model's
 * history is cleared on the main dispatcher last, and only if the branch did not throw.
 */
package app.ui.tasks

import android.app.Dialog
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteItemsJob(
    private val fragment: OperationListDialogFragment,
    private val dialog: Dialog,
    private val details: Array<HistoryWithDetail>
) {
    suspend fun execute() {
        withContext(Dispatchers.IO + fragment.exceptionHandler) {
            val vm = fragment.getViewModel()
            for (detail in details)
                // Entries whose services is null are skipped without any database call.
                detail.services?.let { vm.repository.localDataBase.deleteHistory(it) }
        }

        val size = fragment.filePaths.size
        with(fragment) {
            try {
                if (size > 0) {
                    val act = fragment.requireActivity()
                    showCopyProgressDialog(act, filePaths.size)
                    startDeleteWork(filePaths)
                    this@DeleteItemsJob.dialog.dismiss()
                } else {
                    this@DeleteItemsJob.dialog.dismiss()
                    NavigationHelper.findNavController(fragment).navigateUp()
                }
            } catch (e: Exception) {
                // Dismissing before rethrowing keeps the dialog from staying open after a failure.
                this@DeleteItemsJob.dialog.dismiss()
                throw e
            }
        }

        // History is cleared after either branch completes; errors inside the try above close
        // the dialog and propagate to the caller.
        withContext(Dispatchers.Main + fragment.exceptionHandler) {
            fragment.getViewModel().clearHistory()
        }
    }
}
