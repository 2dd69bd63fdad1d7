/*
 * Reacts to every scroll of the RecyclerView by measuring its scroll range, visible extent and
 * offset along the layout manager's axis. When the content is longer than the viewport, it passes
 * true to the scroller's i, enables the objects returned by b and f, and hands g a position scaled
 * into the span e minus c. Otherwise it passes false to i and disables both objects.
 */
package fastscroller

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

class FastScrollerScrollListener(val scroller: RecyclerViewFastScroller) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // When both s and e are true, the event is ignored and nothing below runs.
        if (scroller.s && scroller.e) {
            return
        }

        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Any value of r other than HORIZONTAL or VERTICAL throws IllegalStateException.
        val (scrollRange, scrollExtent, scrollOffset) = when (layoutManager.r) {
            LinearLayoutManager.HORIZONTAL -> Triple(
                recyclerView.computeHorizontalScrollRange(),
                recyclerView.computeHorizontalScrollExtent(),
                recyclerView.computeHorizontalScrollOffset()
            )
            LinearLayoutManager.VERTICAL -> Triple(
                recyclerView.computeVerticalScrollRange(),
                recyclerView.computeVerticalScrollExtent(),
                recyclerView.computeVerticalScrollOffset()
            )
            else -> throw IllegalStateException("The orientation of the LinearLayoutManager should be horizontal or vertical")
        }
        // Content is larger than the viewport: show and enable the handle and
        // move it according to the current scroll offset.
        if (scrollExtent < scrollRange) {
            scroller.i(RecyclerViewFastScroller.b(scroller), true)

            RecyclerViewFastScroller.b(scroller).setEnabled(true)
            RecyclerViewFastScroller.f(scroller).setEnabled(true)

            // Example: offset 300, extent 500 and range 2000 give 300 + 500 * 300 / 2000 = 375, so
            // position is 375 / 2000 = 0.1875 of e minus c.
            val offset = (scrollOffset + scrollExtent * scrollOffset.toFloat() / scrollRange).toFloat()
            val position =
                (offset / scrollRange) * (RecyclerViewFastScroller.e(scroller) - RecyclerViewFastScroller.c(scroller))

            RecyclerViewFastScroller.g(scroller, position)
        }
        // EveryThing is visible and for this reason handle is not needs to be visible.
        // disable it.
        else {
            scroller.i(RecyclerViewFastScroller.b(scroller), false)

            RecyclerViewFastScroller.f(scroller).setEnabled(false)
            RecyclerViewFastScroller.b(scroller).setEnabled(false)
        }
    }
}
