package fastscroller

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller

class FooterSpaceDecoration(val holder: ScrollerHolder) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as RecyclerView.LayoutParams
        params.a()

        // Offsets are reset first so every item except the matching one gets no extra space.
        outRect.set(0, 0, 0, 0)

        val position = RecyclerView.K(view)?.e() ?: -1

        // only the last adapter position gets extra space
        if (position != parent.getAdapter()?.getItemCount()?.minus(1) ?: -1) return

        // Add bottom space equal to the height of the view holder at the position
        // reported by the layout manager.
        val llm = RecyclerViewFastScroller.d(holder.scroller).layoutManager as LinearLayoutManager
        val vPos = llm.W0()
        if (vPos != RecyclerView.NO_POSITION) {
            val vh = parent.G(vPos)
            // A holder that is not currently laid out yields zero height, so no space is added.
            val height = vh?.itemView?.height ?: 0
            outRect.bottom = height
        }
    }
}
