/*
 * Each time the sorting preference emits, the new value is stored as the fragment's sort order and
 * the public Downloads folder is reloaded. invoke stays suspended for as long as the collection
 * runs.
 */
package app.ui.tasks

import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment

class RestartLoaderCoroutine(private val fragment: FilterFragment) {
    suspend operator fun invoke() {
        fragment.mainActivityViewModel.observeStringPref().collect {
            fragment.sortingOrder = it
            fragment.loadFiles(
                    android.os.Environment.getExternalStoragePublicDirectory(
                            android.os.Environment.DIRECTORY_DOWNLOADS
                    ).path
            )
        }
    }
}
