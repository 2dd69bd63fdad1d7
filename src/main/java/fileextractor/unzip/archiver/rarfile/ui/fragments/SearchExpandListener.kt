/*
 * Drives the file browser's toolbar search. Expanding the search item opens and focuses the
 * SearchView and hides the speed dial. Collapsing closes the SearchView, resets the select-all
 * radio button from the adapter's checked count, and may show the speed dial again.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import com.leinardi.android.speeddial.SpeedDialView
import fileextractor.unzip.archiver.rarfile.R

internal class SearchExpandListener(
    private val searchView: SearchView,
    private val fragment: DirectoryFragmentTwo
) : MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        searchView.setIconified(true)
        // This throws if the adapter is null, because the collapse path has no try/catch.
        val adapter = fragment.adapter!!
        val count = adapter.getCheckedCount()

        // For example, with 5 listed files, 5 checked turns the button on and 4 checked turns it
        // off.
        if (count == fragment.allFiles.size) {
            fragment.radioButton?.isChecked = true
            fragment.radioButton?.isSelected = true
        } else {
            fragment.radioButton?.isChecked = false
            fragment.radioButton?.isSelected = false
        }

        // The speed dial reappears only when nothing is checked; otherwise it keeps the visibility
        // it had.
        if (count == 0) {
            fragment.requireView().findViewById<SpeedDialView>(R.id.speedDial).visibility =
                View.VISIBLE
        }
        // Returning true lets the menu item collapse.
        return true
    }

    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        try {
            searchView.setIconified(false)
            searchView.requestFocusFromTouch()
            fragment.requireView().findViewById<SpeedDialView>(R.id.speedDial).visibility =
                View.GONE
        } catch (ignored: Exception) {
        }
        // Returning true lets the item expand even if the view updates above threw.
        return true
    }
}
