package app.archive

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity

/**
 * On every destination change, sets the navigation icon, title, title size and toolbar visibility.
 */
class ToolbarDestinationListener(private val activity: MainActivity) : l1.l_2.b_2 {
    override fun a(controller: l1.l_2, destination: l1.v_2, arguments: Bundle?) {
        // The directory screen and both bottom sheets keep the current navigation icon; every
        // other destination gets the back arrow.
        if (destination.k != R.id.directoryFragment && destination.k != R.id.bottomSheet && destination.k != R.id.bottomSheet_filter) {
            (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        }
        try {
            if (destination.k == R.id.directoryFragment) {
                // The title changes only when destination.g's text isn't "null". The child-0 cast
                // assumes the first toolbar child is a TextView, and a failed cast is swallowed
                // below.
                if (!destination.g.toString().contentEquals("null")) {
                    (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setTitle(
                        Html.fromHtml(
                            activity.getString(R.string.archiver_files)
                        )
                    )
                    (((activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).getChildAt(0)) as TextView).setTextSize(
                        22f
                    )
                }
            } else {
                // Bottom sheets leave the title and size as they were.
                if (destination.k != R.id.bottomSheet && destination.k != R.id.bottomSheet_filter) {
                    if (!destination.g.toString().contentEquals("null")) {
                        (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setTitle(
                            destination.g.toString()
                        )
                        (((activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).getChildAt(0)) as TextView).setTextSize(
                            20f
                        )
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        // The toolbar is hidden only on the search screen, so any other destination shows it
        // again.
        if (destination.k == R.id.fragment_search_in_all_files) {
            (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setVisibility(
                View.GONE
            )
        } else {
            (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setVisibility(
                View.VISIBLE
            )
        }
    }
}
