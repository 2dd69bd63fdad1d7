/*
 * A fragment that keeps views in a map by integer key and empties the map whenever its view is
 * destroyed.
 */
package app.ui.tasks

import android.view.View
import androidx.fragment.app.Fragment

class CachedViewsFragment : Fragment() {
   val cache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }
}
