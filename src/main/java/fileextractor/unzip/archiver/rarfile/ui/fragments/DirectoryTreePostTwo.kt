/*
 * After one second, posts restoreRecyclerViewState to the directory_tree list so it runs behind
 * work already queued on that view.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.view.View
import com.l4digital.fastscroll.FastScrollRecyclerView
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.delay

suspend fun DirectoryFragmentTwo.directoryTreePostTwo() {
    delay(1000L)
    // A missing fragment view means no post and no restore.
    val recyclerView: FastScrollRecyclerView? =
        view?.findViewById<View>(R.id.directory_tree) as FastScrollRecyclerView?
    recyclerView?.post { restoreRecyclerViewState() }
}
