/*
 * Waits half a second, then on the main thread hides the reader's loading view and gives the
 * fragment's full file list to the filtered adapter.
 */
package app.ui.tasks

import android.widget.RelativeLayout
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FilterLoaderCoroutine(private val fragment: FilterFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(500)
        scope.launch(Dispatchers.Main + fragment.exceptionHandler) {
            // The cast requires the cached view to be a non-null RelativeLayout.
            val loadingView =
                    fragment.findCachedView(fileextractor.unzip.archiver.rarfile.R.id.loading_view_reader) as RelativeLayout
            app.storage.NavigationHelper.hideView(loadingView)
            fragment.filteredAdapter?.setFileList(fragment.allFiles)
        }
    }
}
