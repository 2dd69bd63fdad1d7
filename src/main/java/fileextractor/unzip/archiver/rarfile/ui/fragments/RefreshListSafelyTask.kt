/*
 * Pushes the fragment's full file list into its adapter; nothing happens when the adapter is null,
 * and any exception from setFiles is swallowed.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

internal object RefreshListSafelyTask {
    fun run(fragment: DirectoryFragmentTwo) {
        try {
            fragment.adapter?.setFiles(fragment.allFiles)
        } catch (_: Exception) {
        }
    }
}
