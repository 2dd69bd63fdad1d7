/*
 * Asks the activity to reload its directory, then zips the selected paths on the IO dispatcher
 * into an archive inside the current folder. The archive name depends on where that folder is. If
 * the archive file already exists and isLoading is set, a confirmation dialog is launched on the
 * main thread, and its listener is told whether the name clashes with a selected item. If the file
 * exists and isLoading is not set, the target is replaced by the tracker's resolved archive path
 * and zipped at once. If the file does not exist, the archive is zipped directly. The caller waits
 * for all of this through await.
 */
package app.ui.tasks

import android.os.Environment
import archiver.ZipArchive
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import app.storage.NavigationHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.File

suspend fun OperationListDialogFragment.makeUrgentZip() {
    coroutineScope {
        (context as MainActivity).reloadDirectory()
        async(Dispatchers.IO + exceptionHandler) {

            var zipFilePath: File? = null
            // In the storage root the archive is named after the first selected item
            currentFile!!.absolutePath.contentEquals(Environment.getExternalStorageDirectory().path).let {
                // Example: with current folder /s/docs outside the storage root, two selected
                // paths give /s/docs/s.zip (named after the parent folder), and one path gives
                // /s/docs/docs.zip.
                if (it == true) {
                    zipFilePath = File(currentFile!!.absolutePath, "${File(filePaths[0]).name}.zip")
                } else if (filePaths.size > 1) {
                    zipFilePath = File(
                        currentFile!!.absolutePath,
                        "${currentFile!!.parentFile!!.name}.zip"
                    )
                } else {
                    zipFilePath = File(currentFile!!.absolutePath, "${currentFile!!.name}.zip")
                }
            }
            val zipPath = zipFilePath!!.absolutePath
            if (File(zipPath).exists()) {
                if (isLoading) {
                    var isZipFileAlreadyExistInNewSelection = false
                    try {
                        val destinationZipFile = File(zipPath)
                        // Only file names are compared, so a selected item with the archive's name
                        // in any folder sets the flag. An exception during the scan leaves the
                        // flag false.
                        selectionTracker?.files?.forEach {

                            val selectedfiles = File(it)
                            if (destinationZipFile.name.contentEquals(selectedfiles.name)) {
                                isZipFileAlreadyExistInNewSelection = true
                            }
                        }
                    } catch (e: Exception) {

                    }

                    launch(Dispatchers.Main + exceptionHandler) {
                        showConfirmDialog(getString(
                            fileextractor.unzip.archiver.rarfile.R.string.would_to_like), getString(
                            com.mg.zeearchiver.R.string.warning),
                            getString(com.mg.zeearchiver.R.string.yes),
                            true,
                            ZipConfirmClickListener(isZipFileAlreadyExistInNewSelection, zipPath, zipFilePath, this@makeUrgentZip)
                            )

                    }
                } else {
                    // The existing-file check above used the computed name, but zipping here goes
                    // to the resolved archivePath instead.
                    zipFilePath =
                        NavigationHelper.resolveFile(File(selectionTracker!!.archivePath))
                    context?.let {
                        ZipArchive().zipByList(
                            it,
                            filePaths,
                            zipFilePath!!.absolutePath,
                            this@makeUrgentZip
                        )
                    }
                }

            } else {

                // The computed path is free, so zipping starts immediately. context!! throws if
                // the fragment has no context.
                ZipArchive().zipByList(
                    context!!, filePaths, zipFilePath!!.absolutePath,
                    this@makeUrgentZip
                )
            }

        }.await()
    }
}
