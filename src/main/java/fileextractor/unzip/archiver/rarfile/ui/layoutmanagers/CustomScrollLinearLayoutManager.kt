/*
 * A linear layout manager, vertical by default, whose smooth scrolls use CustomSmoothScroller
 * created with true.
 */
package fileextractor.unzip.archiver.rarfile.ui.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scrolling.CustomSmoothScroller

class CustomScrollLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Any failure, including a null recyclerView reaching !!, is swallowed, so the scroll
        // request just does nothing.
        try {
            val smoothScroller: RecyclerView.SmoothScroller = CustomSmoothScroller(recyclerView!!.context, true)

            // The target must be set before startSmoothScroll begins.
            smoothScroller.targetPosition = position
            startSmoothScroll(smoothScroller)
        } catch (ignored: Exception) {
        }
    }
}
