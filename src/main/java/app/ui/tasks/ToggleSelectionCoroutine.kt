/*
 * Checks the fragment's file selection in the caller's context, then posts the result to the main
 * thread to update the radio button.
 */
package app.ui.tasks

import app.files.browser.FileUtilsKt
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ToggleSelectionCoroutine(private val fragment: DirectoryFragmentTwo) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // After half a second, radioButton's checked and selected states are set to whether
        // containsAllFiles holds.
        delay(500)
        // The check runs outside Main, and only the view updates are launched there, using the
        // fragment's eventHandler.
        if (FileUtilsKt.containsAllFiles(fragment.allFiles, fragment.selectedFiles)) {
            scope.launch(Dispatchers.Main + fragment.eventHandler) {
                // If radioButton is null, both assignments are skipped.
                fragment.radioButton?.isChecked = true
                fragment.radioButton?.isSelected = true
            }
        } else {
            scope.launch(Dispatchers.Main + fragment.eventHandler) {
                fragment.radioButton?.isChecked = false
                fragment.radioButton?.isSelected = false
            }
        }
    }
}
