/*
 * A three-column grid layout manager whose smooth scrolls use CustomSmoothScroller instead of the
 * default scroller.
 */
package fileextractor.unzip.archiver.rarfile.ui.layoutmanagers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scrolling.CustomSmoothScroller

class CustomScrollGridLayoutManager(context: Context?) : GridLayoutManager(context, 3) {
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // recyclerView must be non-null here; the flag is false, unlike the linear manager.
        val smoothScroller: RecyclerView.SmoothScroller = CustomSmoothScroller(recyclerView!!.context, false)

        // The target must be set before startSmoothScroll starts the scroll.
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
