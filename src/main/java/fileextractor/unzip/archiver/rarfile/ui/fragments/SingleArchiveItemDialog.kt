/*
 * A dialog whose whole view is a vertical RecyclerView with the id rec. Code that holds the dialog
 * finds that list by id and gives it an adapter.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.FileListAdapter
import fileextractor.unzip.archiver.rarfile.R

/**
 * Dialog listing files in its "rec" list; app.archive.ChangeObserver (default kind) puts a new
 * FileListAdapter of each emitted list there.
 */
class SingleArchiveItemDialog : DialogFragment() {
    /**
     * Not attached by this class; onCreateView leaves the list without an adapter.
     */
    @JvmField
    var adapter: FileListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(inflater.context).apply {
            // findViewById also checks the view it is called on, so findCachedView(R.id.rec)
            // returns this root list.
            id = R.id.rec
            layoutManager = LinearLayoutManager(inflater.context)
        }
    }

    /**
     * Null before onCreateView returns and after the view is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        const val NO_FLAG = 0
    }
}
