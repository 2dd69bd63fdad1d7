package scrolling

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Smooth scroller of the app's list managers. With snapToStart the target row ends at the top of
 * the list; otherwise it stops as soon as the row is in view.
 */
class CustomSmoothScroller(context: Context, private val snapToStart: Boolean) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int =
        if (snapToStart) SNAP_TO_START else super.getVerticalSnapPreference()
}
