/*
 * Shows the import view on the host activity, cast to MainActivity.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import fileextractor.unzip.archiver.rarfile.ui.MainActivity

suspend fun notifyActivityCoroutine(fragment: DirectoryFragmentTwo) {
    (fragment.activity as MainActivity).showImportView()
}
