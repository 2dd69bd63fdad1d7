/*
 * Updates the activity's toolbar whenever the navigation destination changes. The listener sets
 * the back-arrow icon, the title and its text size, and whether the toolbar is visible, all on the
 * same cached toolbar view. The directory screen gets a fixed HTML title, other screens use their
 * label, and the two bottom sheets leave the icon and title as they were.
 */
package app.archive

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity

class ToolbarDestinationListener(private val activity: MainActivity) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // The directory screen and the two bottom sheets keep whatever navigation icon the toolbar
        // already has; every other destination gets the back arrow.
        if (destination.id != R.id.directoryFragment && destination.id != R.id.bottomSheet && destination.id != R.id.bottomSheet_filter) {
            (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setNavigationIcon(R.drawable.ic_baseline_arrow_back_24)
        }
        try {
            if (destination.id == R.id.directoryFragment) {
                // The title changes only when destination.label's text isn't "null". The child-0 cast
                // assumes the first toolbar child is a TextView, and a failed cast is swallowed
                // below.
                if (!destination.label.toString().contentEquals("null")) {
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
                if (destination.id != R.id.bottomSheet && destination.id != R.id.bottomSheet_filter) {
                    // A null label's toString() is "null", so a destination without a label keeps
                    // the previous title and text size.
                    if (!destination.label.toString().contentEquals("null")) {
                        (activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).setTitle(
                            destination.label.toString()
                        )
                        (((activity.findViewCached(R.id.toolbar_home_id) as androidx.appcompat.widget.Toolbar).getChildAt(0)) as TextView).setTextSize(
                            20f
                        )
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        // The toolbar is hidden only on the search-in-all-files screen and made visible again on
        // every other destination, the bottom sheets included.
        if (destination.id == R.id.fragment_search_in_all_files) {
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
