/*
 * Shows the import view on the hosting MainActivity.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import fileextractor.unzip.archiver.rarfile.ui.MainActivity

suspend fun ShowMainActivityMenuJob(fragment: DirectoryFragmentTwo) {
    (fragment.activity as MainActivity).showImportView()
}
