/*
 * Runs the all-files search on the IO dispatcher and waits for it to finish. It then hides the
 * loading view and shows or hides the no-files label depending on how many items the adapter
 * holds.
 */
package app.ui.tasks

import android.os.Environment
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import app.storage.hide
import app.storage.show
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.yield

suspend fun loadingState(fragment: SearchInAllFilesFragment) {
    fragment.ioScope.async(Dispatchers.IO + fragment.exceptionHandler) {
        // With no stored results, a full search starts at the external storage root; otherwise
        // searchAgain receives only the query text.
        if (fragment.viewModel.results.isEmpty()) {
            fragment.searchFiles(fragment.requireView().findViewById<EditText>(R.id.etn_search_all_files).editableText.toString(), Environment.getExternalStorageDirectory().path)
        } else {
            fragment.searchAgain(fragment.requireView().findViewById<EditText>(R.id.etn_search_all_files).editableText.toString())
        }
    }.await()
    // The matches were posted to the main thread; yield lets them land before the count is read.
    yield()
    hide(fragment.requireView().findViewById<RelativeLayout>(R.id.loading_main))
    // Exactly one adapter item counts as no matches, and a null adapter or item list falls to the
    // hide branch.
    if (fragment.adapter?.items?.size == 1) {
        show(fragment.requireView().findViewById<TextView>(R.id.tv_no_files))
    } else {
        hide(fragment.requireView().findViewById<TextView>(R.id.tv_no_files))
    }
}
