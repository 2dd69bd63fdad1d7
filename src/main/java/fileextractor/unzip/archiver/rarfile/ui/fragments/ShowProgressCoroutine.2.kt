package fileextractor.unzip.archiver.rarfile.ui.fragments

import fileextractor.unzip.archiver.rarfile.ui.MainActivity

suspend fun DirectoryFragmentTwo.ShowProgressCoroutine(){
    (activity as MainActivity).showImportView()
}
