/*
 * After one second, finds the directory_tree list in the fragment's view and posts a
 * DirectoryFragmentTwoRunnable built with this fragment and 1 to that view's queue.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.view.View
import com.l4digital.fastscroll.FastScrollRecyclerView
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.delay
import app.ui.tasks.DirectoryFragmentTwoRunnable

suspend fun DirectoryFragmentTwo.directoryTreePostOne() {
    delay(1000L)
    // A missing fragment view leaves recyclerView null, so nothing is posted.
    val recyclerView: FastScrollRecyclerView? =
        this.view?.findViewById<View>(R.id.directory_tree) as FastScrollRecyclerView?
    recyclerView?.post(DirectoryFragmentTwoRunnable(this, 1))
}
