/*
 * Both functions only show the hosting MainActivity's import view; their names differ just in
 * case.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import fileextractor.unzip.archiver.rarfile.ui.MainActivity

suspend fun DirectoryFragmentTwo.showProgressCoroutine() {
    (activity as MainActivity).showImportView()
}

suspend fun DirectoryFragmentTwo.ShowProgressCoroutine(){
    (activity as MainActivity).showImportView()
}
