/*
 * Waits one second, then queues a DirectoryScrollTask with argument 2 on the directory_tree view.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import com.l4digital.fastscroll.FastScrollRecyclerView
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.delay
import app.ui.tasks.DirectoryScrollTask

internal suspend fun DirectoryFragmentTwo.directoryTreePostCoroutine() {
    // View.post runs the task later on the UI thread.
    delay(1000)
    (findCachedViewById(R.id.directory_tree) as FastScrollRecyclerView).post(DirectoryScrollTask(this, 2))
}
