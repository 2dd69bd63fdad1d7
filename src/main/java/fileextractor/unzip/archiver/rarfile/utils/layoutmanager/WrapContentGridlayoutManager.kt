package fileextractor.unzip.archiver.rarfile.utils.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Three columns; like WrapContentLinearLayoutManager, a layout pass that hits the
 * IndexOutOfBoundsException of a list changed under it is skipped.
 */
class WrapContentGridlayoutManager(context: Context?) : GridLayoutManager(context, 3) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (ignored: IndexOutOfBoundsException) {
        }
    }
}
