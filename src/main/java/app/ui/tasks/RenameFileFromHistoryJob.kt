/*
 * Stores the fragment's selected history entry through the view model's repository on the IO
 * dispatcher and waits for it. It then clears the view model's history, dismisses the dialog and
 * pops the back stack.
 */
package app.ui.tasks

import androidx.appcompat.app.AlertDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import app.storage.NavigationHelper

class RenameFileFromHistoryJob(
    private val fragment: OperationListDialogFragment,
    private val dialogRef: Ref.ObjectRef<AlertDialog>
) {

    suspend fun run(scope: CoroutineScope) {
        // Store the selected history entry on the IO dispatcher and wait for it
        scope.async(Dispatchers.IO + fragment.exceptionHandler) {
            // The !! throws when no history entry is selected or its services is null, and await
            // rethrows that.
            fragment.getViewModel().repository.localDataBase
                .updateHistory(fragment.selectedHistory?.services!!)
        }.await()
        // Runs only after the update has finished.
        fragment.getViewModel().clearHistory()
        // Dismiss and navigation errors are swallowed, so the job ends quietly.
        try {
            dialogRef.element.dismiss()
            NavigationHelper.findNavController(fragment).popBackStack()
        } catch (ignored: Exception) {
        }
    }
}
