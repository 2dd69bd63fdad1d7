/*
 * Removes one file from the fragment's selection state and from the view model's file list on the
 * main thread, then refreshes the adapter and asks the activity to show sorted files for that
 * entry. The list is changed in place and passed back through updateFileList. An emptied list
 * collapses the bottom sheet. Any exception inside the list step is swallowed.
 */
package app.ui.tasks

import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import fragments.DocumentFragment as DocumentAndZipFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

suspend fun DocumentAndZipFragment.updateBothAdapters( fileinfo: FileInfo) {
    coroutineScope {
        async(Dispatchers.Main) {
            adapter?.let { myAdapter ->
                var fileInfo: FileInfo? = null
                // Keys are matched by path text, so a different FileInfo instance with the same
                // path still matches. If several keys match, the last one wins. Removal waits
                // until after the loop so the map is not changed while it is being iterated.
                myAdapter.mSelectedItemsIds.keys.forEach {
                    if (it.filePath.contentEquals(fileinfo.filePath)) {
                        fileInfo = it
                    }
                }
                fileInfo?.let { myAdapter.mSelectedItemsIds.remove(it) }
                if (myAdapter.alreadySelectedList.contains(fileinfo.filePath)) {
                    myAdapter.alreadySelectedList.remove(fileinfo.filePath)
                }
            }
            try {

                val fileLiveData = viewModel.fileListLiveData
                // A null LiveData throws here, and the catch below absorbs it, which skips all
                // list changes.
                val fileListFromLiveData = fileLiveData!!.value

                if (fileinfo != null) {
                    fileListFromLiveData.let {
                        if (it is ArrayList<FileInfo>) {
                            it.remove(fileinfo)
                        }
                    }
                    fileListFromLiveData.let {
                        if (it is ArrayList<FileInfo>) {
                            viewModel.updateFileList(it)
                        }
                    }
                }
                // Nothing left in the list: close the bottom sheet
                fileListFromLiveData.let {
                    if (it is ArrayList<FileInfo> && it.size == 0) {
                        (activity as MainActivity).collapseBottomSheet()
                    }
                }
            }catch (e:Exception){}

        }.await()

        // Runs only after the main-thread block has finished, because of await.
        adapter?.notifyDataSetChanged()
        (context as MainActivity).showSortedFilesInternal(fileinfo)
    }
}
