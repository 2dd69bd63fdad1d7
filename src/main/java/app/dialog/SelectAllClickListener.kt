package app.dialog

import android.view.View
import androidx.navigation.findNavController
import app.storage.NavigationHelper
import app.ui.tasks.ActionFilterToExtractOperations
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment

/**
 * Click listener whose kind picks the branch. Kind 4: the filter screen's extract button opens the
 * archive actions sheet for the first selected file; with nothing selected the click does nothing.
 */
class SelectAllClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            4 -> {
                val fragment = target as FilterFragment
                try {
                    val path = fragment.selectedFiles[0].filePath
                    NavigationHelper.navigate(view!!.findNavController(), ActionFilterToExtractOperations(path, true, "parent"))
                } catch (e: Exception) {
                }
            }
        }
    }
}
