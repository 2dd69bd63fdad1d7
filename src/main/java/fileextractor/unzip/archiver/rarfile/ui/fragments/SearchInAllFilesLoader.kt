/*
 * Shows the loading overlay, resets the adapter and hides the keyboard, then searches on the IO
 * dispatcher. It waits for that search before hiding the overlay and toggling the no-files
 * message. With no stored results the search starts at external storage; otherwise searchAgain
 * gets the query.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

private suspend fun SearchInAllFilesFragment.searchInAllFilesLoader() {
    val loadingMain =
        requireView().findViewById<View>(R.id.loading_main) as RelativeLayout
    NavigationHelper.show(loadingMain)
    requireView().findViewById<View>(R.id.tv_no_files)
        ?.let { NavigationHelper.hide(it) }
    adapter?.clearItems()
    adapter?.addChipGroup()
    val editText: EditText =
        requireView().findViewById<View>(R.id.etn_search_all_files) as EditText
    NavigationHelper.hideKeyboard(requireActivity())
    // await suspends this function until the IO work ends, so the overlay hides only afterwards.
    scope.async(Dispatchers.IO + exceptionHandler) {
        if (viewModel.searchResults.isEmpty()) {
            // A null editableText skips searching altogether.
            if (editText.editableText != null) {
                searchFiles(
                    editText.editableText.toString(),
                    Environment.getExternalStorageDirectory().path
                )
            }
        } else {
            if (editText.editableText != null) {
                searchAgain(editText.editableText.toString())
            }
        }
    }.await()
    NavigationHelper.hide(
        requireView().findViewById<View>(R.id.loading_main) as RelativeLayout
    )
    // Exactly one item, not zero, shows the no-files message; a null adapter compares unequal and
    // hides it.
    if (adapter?.items?.size == 1) requireView().findViewById<View>(R.id.tv_no_files)
        ?.let { NavigationHelper.show(it) }
    else requireView().findViewById<View>(R.id.tv_no_files)?.let {
        NavigationHelper.hide(it)
    }
}
