/*
 * Compares the loaded file list with the fragment's current selection and launches one of two
 * tasks that switch the select-all button on or off.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.files.browser.FileUtilsKt
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal object LoadPathInfoTask {
    // Syncs the select-all toggle on the main thread with whether every listed file is selected
    fun CoroutineScope.run(
        files: Ref.ObjectRef<ArrayList<FileInfo>>,
        fragment: DirectoryFragmentTwo
    ) {
        // The comparison runs on the caller's dispatcher; only the button update is posted to the
        // main thread, with the fragment's eventHandler added to that coroutine's context.
        if (FileUtilsKt.containsAllFiles(files.element, fragment.selectedFiles)) {
            launch(Dispatchers.Main + fragment.eventHandler) {
                SelectAllCheckedOnTask.run(fragment)
            }
        } else {
            launch(Dispatchers.Main + fragment.eventHandler) {
                SelectAllCheckedOffTask.run(fragment)
            }
        }
    }
}
