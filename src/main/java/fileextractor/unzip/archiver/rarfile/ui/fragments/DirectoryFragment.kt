/*
 * Shows a folder listing beneath a breadcrumb bar rooted at the external storage directory.
 * Breadcrumb taps go through breadcrumbCallback, which rebuilds a path from the crumbs with
 * buildPath, stores it in currentPath and starts a ListLoadTask. The task's onPostExecute puts the
 * loaded items into DirectoryAdapter and refreshes it. The root crumb and the first load are
 * created only for a fresh view, not when state is restored.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import adapters.DirectoryAdapter

import fileextractor.unzip.archiver.rarfile.R

import loaders.LoadResult

import archiver.BackgroundTask

import java.util.LinkedHashMap

import moe.feng.common.view.breadcrumbs.BreadcrumbsCallback
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem

@Suppress(
    "PARAMETER_NAME_CHANGED_ON_OVERRIDE"
)
class DirectoryFragment : Fragment(), DirectoryAdapter.Callback {

    companion object {
        /**
         * Index of the first crumb that adds a path segment; crumb 0 is the "Internal storage"
         * label, which stands for the root itself.
         */
        const val INITIAL_LEVEL = 1
    }

    private var fileAdapter: DirectoryAdapter? = null
    private var viewCache = LinkedHashMap<Int, View>()
    private var currentPath: String? = null

    private var breadcrumbsView: BreadcrumbsView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Passed to DirectoryAdapter; onViewCreated sets it to 2.
     */
    private var viewMode = 0

    private val breadcrumbCallback: BreadcrumbsCallback<BreadcrumbItem> = object : BreadcrumbsCallback<BreadcrumbItem> {
        // Tapping an earlier crumb rebuilds the path up to and including that crumb.
        override fun onNavigateBack(item: BreadcrumbItem?, position: Int) {
            currentPath = buildPath(position)
            ListLoadTask().execute(currentPath)
        }

        override fun onNavigateNewLocation(item: BreadcrumbItem?, position: Int) {
            // Joins the parent path up to position - 1 with the entry chosen in the crumb's list,
            // so choosing Music at position 2 after Download gives root + "/Download/Music". If
            // item is null or selectedIndex is out of range, the exception is ignored and the path
            // ends in '/'.
            val builder = StringBuilder().append(buildPath(position - 1)).append('/')
            var selected = ""
            try {
                selected = item!!.items[item.selectedIndex]
            } catch (e: Exception) {
            }
            currentPath = builder.append(selected).toString()
            ListLoadTask().execute(currentPath)
        }
    }

    /**
     * A length of -1 means all crumbs. With crumbs [Internal storage, Download, Music],
     * buildPath(-1) uses 2 and returns root + "/Download/Music", while buildPath(0) returns the
     * root alone because the range 1..0 is empty.
     */
    fun buildPath(length: Int): String {
        val length = if (length == -1) breadcrumbsView!!.getItems().size - 1 else length
        val constructedPath = StringBuffer(Environment.getExternalStorageDirectory().absolutePath)
        for (i in INITIAL_LEVEL..length) {
            constructedPath.append("/").append((breadcrumbsView!!.getItems()[i] as IBreadcrumbItem).selectedItem)
        }
        return constructedPath.toString()
    }

    /**
     * Registers the back-press callback with this fragment as lifecycle owner, so it is removed
     * when the fragment is destroyed.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        (activity as ComponentActivity?)?.getOnBackPressedDispatcher()?.addCallback(this, BackPressedCallback())


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.directory_tree)
        breadcrumbsView = view.findViewById(R.id.breadcrumbs_view)
        viewMode =  2
        fileAdapter = DirectoryAdapter(activity, viewMode)
        recyclerView?.setAdapter(fileAdapter)
        fileAdapter?.callback = this
        breadcrumbsView!!.setCallback(breadcrumbCallback)
        // Only a fresh creation adds the root crumb and starts the first load; with saved state,
        // nothing is loaded here.
        if (savedInstanceState == null) {
            breadcrumbsView?.addItem(BreadcrumbItem.createSimpleItem("Internal storage"))
            currentPath = buildPath(-1)
            ListLoadTask().execute(currentPath)
        }
    }


    inner class ListLoadTask : BackgroundTask<String?, Void?, LoadResult?>() {
        override fun doInBackground(vararg params: String?): LoadResult? {
            return null
        }

        /**
         * Gives the loaded list to the adapter and then redraws every row.
         */
        override fun onPostExecute(result: LoadResult?) {
            val loaded = result!!.result


                    fileAdapter?.setItems(loaded)


                    fileAdapter?.notifyDataSetChanged()
        }
    }

    override  fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_directory_new, container, false)
    }


    /**
     * The callback is enabled when constructed, so while it is registered it takes back presses,
     * and handleOnBackPressed returns without action.
     */
    class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            return

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the id-to-view cache along with the view.
        this.viewCache.clear()
    }

}
