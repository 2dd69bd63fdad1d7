package app.dialog

import android.graphics.Rect
import android.view.View

/**
 * Keeps RatingDialog's window at 90% of the visible window width after each layout of the watched
 * view; the height is kept.
 */
class LayoutChangeListener(private val fragment: RatingDialog, private val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val window = fragment.dialog?.window ?: return
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        window.setLayout((rect.width() * 0.9f).toInt(), window.attributes.height)
    }
}
