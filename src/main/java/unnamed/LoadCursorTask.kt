package unnamed

import android.database.Cursor
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the rows of the MediaStore cursor (columns in the projection order of
 * FileViewModel.onCreateLoader) into list, publishes it as files and then splits it by the
 * loader that asked: 11 documents, 12 archives, 13 media. Other loaders use files alone.
 */
class LoadCursorTask(
    private val viewModel: FileViewModel,
    private val cursor: Cursor,
    private val list: ArrayList<FileInfo>,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The loader may deliver the same cursor again, so reading starts from the top.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val path = cursor.getString(0) ?: continue
            val fileInfo = FileInfo()
            fileInfo.filePath = path
            fileInfo.fileName = cursor.getString(2) ?: cursor.getString(1) ?: File(path).name
            fileInfo.fileLength = cursor.getLong(3)
            // MediaStore dates are seconds; FileInfo keeps milliseconds like File.lastModified().
            fileInfo.fileModified = cursor.getLong(5) * 1000
            list.add(fileInfo)
        }
        // Set on the main thread, so the categorize methods below read this list.
        viewModel.files.value = list
        when (viewModel.loaderId) {
            11 -> viewModel.categorizeDocuments()
            12 -> viewModel.categorizeArchives()
            13 -> viewModel.categorizeMedia()
        }
    }
}
