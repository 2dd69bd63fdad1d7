/*
 * Lists the visible regular files directly inside path and wraps each in a FileInfo. It orders
 * them by the key in filter, re-sorts them by score, and stores the list in resultHolder. run
 * performs the scan in an async child on Dispatchers.IO and awaits it. It then passes
 * resultHolder.element to onResult, so the holder must be written before the callback reads it.
 */
package app.viewmodel

import app.fileutil.FileHelper
import app.fileutil.ModifiedAscComparator
import app.fileutil.ModifiedDescComparator
import app.fileutil.NameAscComparator
import app.fileutil.NameDescComparator
import app.fileutil.ScoreDescComparator
import app.ui.tasks.FileLengthComparator
import app.fileutil.SizeDescComparator
import app.fileutil.ExtensionAscComparator
import app.fileutil.ExtensionDescComparator
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File
import kotlin.jvm.internal.Ref

class GetFilteredFilesJob(
    private val scope: CoroutineScope,
    private val viewModel: MainViewModel,
    private val onResult: (MutableList<FileInfo>) -> Unit,
    private val resultHolder: Ref.ObjectRef<MutableList<FileInfo>>,
    private val path: String,
    private val filter: String
) {
    class FilteredFilesScanJob(
        private val resultHolder: Ref.ObjectRef<MutableList<FileInfo>>,
        private val viewModel: MainViewModel,
        private val path: String,
        private val filter: String
    ) {
        fun run() {
            val context = viewModel.repository.context
            val mediaList = ArrayList<FileInfo>()
            var filteredList: MutableList<FileInfo> = ArrayList<FileInfo>()
            val directory = File(path)

            // A missing, non-directory or unreadable path yields null; so does a null from
            // listFiles, which the safe call below also skips. Either way the result is an empty
            // list.
            val dirFiles = if (directory.exists() && directory.isDirectory && directory.canRead()) {
                val files = directory.listFiles()
                directory.lastModified()
                files
            } else null

            dirFiles?.let {
                for (file in it) {
                    // Subdirectories and hidden entries are excluded, and nested folders are never
                    // visited.
                    if (!file.isHidden && !file.isDirectory) {
                        val fileInfo = FileHelper.createFileInfo(context, file.path, false)
                        mediaList.add(fileInfo)
                    }
                }
            }

            // If no file qualified, or filter matches none of the eight exact, case-sensitive
            // keys, filteredList stays the empty list created above, even when mediaList has
            // entries.
            if (mediaList.size != 0) {
                when {
                    filter == "BY_NAMEASCENDING" -> {
                        val sorted = mediaList.sortedWith(NameAscComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_NAMEDESCENDING" -> {
                        val sorted = mediaList.sortedWith(NameDescComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_DATEASCENDING" -> {
                        val sorted = mediaList.sortedWith(ModifiedAscComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_DATEDESCENDING" -> {
                        val sorted = mediaList.sortedWith(ModifiedDescComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_SIZEASCENDING" -> {
                        val sorted = mediaList.sortedWith(FileLengthComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_SIZEDESCENDING" -> {
                        val sorted = mediaList.sortedWith(SizeDescComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_TYPEASCENDING" -> {
                        val sorted = mediaList.sortedWith(ExtensionAscComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                    filter == "BY_TYPEDESCENDING" -> {
                        val sorted = mediaList.sortedWith(ExtensionDescComparator<FileInfo>())
                        filteredList = sorted as MutableList<FileInfo>
                    }
                }
            }

            // Sorting needs two or more entries. The JVM sort is stable, so files that
            // ScoreDescComparator ranks equal keep the order chosen by filter; two equal-score
            // files sorted by name stay in name order.
            if (filteredList.size > 1) {
                filteredList.sortWith(ScoreDescComparator<FileInfo>())
            }

            // The list leaves the scan only through this shared Ref, which run reads after await.
            resultHolder.element = filteredList
        }
    }

    suspend fun run() {
        // The deferred's own value is unused; the result travels through resultHolder instead.
        val deferred = scope.async(Dispatchers.IO + viewModel.exceptionHandler) {
            FilteredFilesScanJob(resultHolder, viewModel, path, filter).run()
        }
        // await suspends until the scan finishes and rethrows its failure, so onResult is not
        // reached when the scan throws.
        deferred.await()
        // Continues in the caller's coroutine context, not on IO, when invoking the callback.
        onResult(resultHolder.element)
    }
}
