/*
 * Toggles selection of the FileInfo stored in a view's tag and mirrors the result into the view
 * model's filtered list. A selected item is appended, and a deselected one is removed by matching
 * path. The work runs on the main dispatcher and any exception inside it is swallowed. The main
 * activity is then asked to show sorted files for the item.
 */
package app.ui.tasks

import android.view.View
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import fragments.DocumentFragment as DocumentAndZipFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ToggleSelectionJob(
    private val view: View?,
    private val fragment: DocumentAndZipFragment,
) {
    suspend fun execute() {
        // Throws at once if the view is null or its tag is not a FileInfo.
        var selectedItem: FileInfo? = view!!.tag as FileInfo
        withContext(Dispatchers.Main + fragment.errorHandler) {
            try {
                fragment.adapter?.let {
                    // Toggling first lets mSelectedItemsIds reflect the new state for the check below.
                    it.toggleSelection(
                        selectedItem!!,
                        DocumentAndZipFragment.getViewModel(fragment).repository.pendingPaths
                    )
                }

                selectedItem?.let { item ->
                    var data =
                        DocumentAndZipFragment.getViewModel(fragment).filteredFiles!!.value as ArrayList<FileInfo>?

                    val mapContains =
                        fragment.adapter?.mSelectedItemsIds?.containsKey(item) == true

                    if (mapContains) {
                        // A null or empty list is replaced by a new list holding just the item.
                        if (data.isNullOrEmpty()) {
                            data = arrayListOf()
                            data.add(item)
                        } else {
                            data.add(item)
                        }
                    } else {
                        // Use the list's own instance so that remove() finds it
                        data?.forEachIndexed { index, fileInfo ->

                            if (fileInfo.filePath.contentEquals(selectedItem?.filePath)) {
                                // If several entries match the path, the last one wins; if none
                                // match, remove is called with the tag's own object.
                                selectedItem = fileInfo
                            }
                        }
                        data?.remove(selectedItem)
                    }

                    if (data != null)
                        fragment.viewModel.updateFileList(data)
                }
            } catch (e: Exception) {
            }
        }
        (fragment.context as MainActivity).showSortedFilesInternal(selectedItem!!)
    }
}
