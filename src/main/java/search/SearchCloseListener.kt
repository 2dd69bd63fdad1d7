package search

import androidx.appcompat.widget.SearchView
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment

/** Closing the copy/move search shows the whole folder again. */
class SearchCloseListener(private val fragment: CopyMoveFragment) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        fragment.adapter?.setFileList(fragment.fileList)
        return false
    }
}
