/*
 * Shows the files handed in through the fragment arguments as a list or grid, with an empty-state
 * message when there are none. Two flows from the shared activity view model drive the display:
 * one carries the sort order and re-sorts a copy of the files into the adapter, the other carries
 * the layout mode and rebuilds the list through a layout step. The two flows meet in
 * sortedResults, which holds the most recent sorted copy. Name filtering, re-sorting on demand and
 * the empty-state text reuse the same three views, and item clicks are forwarded to the reader
 * fragment shown in the activity's navigation host.
 */
package fragments

import app.browser.FileListAdapter3
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ItemClickListener
import app.viewmodel.MainViewModel
import app.ui.tasks.DocumentLayoutCoroutine
import app.ui.tasks.ToggleSelectionJob
import kotlin.jvm.internal.Ref

class DocumentFragment : Fragment(), ItemClickListener {

    /**
     * Chooses the grid column count in updateLayout: 1 gives two columns, any other value gives
     * three, so the default of 2 gives a three-column grid.
     */
    @JvmField
    var gridSpan = 2
    @JvmField
    var adapter: FileListAdapter3? = null

    @JvmField
    var layoutManager: RecyclerView.LayoutManager? = null

    private var fileList: ArrayList<FileInfo> = ArrayList()
    private var folderName: String = ""

    val viewModel: MainViewModel by activityViewModel()


    /**
     * Any exception reaching this handler is dropped without logging, so a failing coroutine
     * launched with it ends silently and leaves the screen as it was.
     */
    val errorHandler: CoroutineExceptionHandler = CoroutineErrorHandler()

    private val job = Job()

    // Scope for item selection work, independent of the view lifecycle
    private val database = CoroutineScope(job)

    init {
        MutableLiveData<Any>()
    }

    private class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments must be present: a missing list fails the cast and a missing folder name
        // fails the non-null assertion, so onCreate throws.
        fileList = arguments?.getParcelableArrayList<FileInfo>("arraylist_of_data") as ArrayList<FileInfo>
        folderName = arguments?.getString("FName")!!

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_document_and_zip, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection runs on the view lifecycle's scope, so it stops when the view is destroyed
        // and starts again with the next view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO + errorHandler) {
            viewModel.getSortType().collect{

                sortFormat = it
                // Every sort emission resets lastSortIndex to 1, whatever its earlier value.
                lastSortIndex = 1

                val sortedFiles = ArrayList<FileInfo>()

                // fileList is never reordered in place; each emission sorts a fresh copy of the
                // original argument order.
                sortedFiles.addAll(sortFiles(sortFormat, fileList))
                // Until the first sort emission arrives, the element of sortedResults is still
                // null.
                sortedResults.element = sortedFiles

                // The adapter must be touched on the main thread, so the sorted copy is handed
                // over from a child coroutine on Main rather than from the IO collector.
                launch(Dispatchers.Main + errorHandler) {
                    shortSortedData(sortedFiles)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO + errorHandler) {
            viewModel.observeIntPrefB().collect{

                val sortedFiles = ArrayList<FileInfo>()

                sortedFiles.addAll(sortFiles(sortFormat, fileList))

                // The layout step builds the adapter for the stored mode (0 list, 1 grid) and fills
                // it with the latest sorted copy of the sort collector above, read when the fill
                // runs, so a sort order that arrives meanwhile is not undone.
                launch(Dispatchers.Main + errorHandler) {
                    DocumentLayoutCoroutine(it, this@DocumentFragment, sortedResults, null).invoke(this, null)
                }
            }
        }

        // Decides the first screen from the unfiltered argument list: any files show the
        // RecyclerView, and none show the "No <category>" text with its image.
        if (fileList.size > 0) {
            requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.GONE

        } else {
            requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_no_archive).text = "No " + getCategoryTitle()
            requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.VISIBLE
        }

    }

    /**
     * Starts as name ascending until the sort flow's first emission replaces it, and stays the key
     * for later calls to showSortedFiles.
     */
    var sortFormat: String = "BY_NAMEASCENDING"

    // The list of the last sort, shared with the layout step's delayed fill
    private val sortedResults = Ref.ObjectRef<ArrayList<FileInfo>>()
    /**
     * Starts at -1 and becomes 1 on the first sort emission.
     */
    @JvmField
    var lastSortIndex = -1


    /**
     * Returns as soon as the inner coroutine is launched; the work runs on the fragment's own
     * lifecycle scope, not the view's, and switches to Main for each view change. Layout 1 builds
     * a grid, layout 2 a single-column list, and any other value only reveals the list.
     */
    private suspend fun updateLayout(layout: Int){
        lifecycleScope.launch(Dispatchers.IO + errorHandler) {
            withContext(Dispatchers.Main) {
                requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.GONE
            }
            if (layout == 1) {
                val layoutManager: GridLayoutManager = if (gridSpan == 1){
                    GridLayoutManager(context, 2)
                } else {
                    GridLayoutManager(context, 3)
                }

                withContext(Dispatchers.Main){
                    adapter?.layoutType = 1

                    // On older platform versions the old manager is detached first, and the grid
                    // manager is set only after that.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).setLayoutManager(layoutManager)

                    } else {
                        requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).setLayoutManager(null)
                        requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).setLayoutManager(layoutManager)
                    }

                    // Rows whose view type is COL_SPAN_1 take one column; every other type spans
                    // the full row. For example, with three columns a header type fills the row
                    // and the next three COL_SPAN_1 items share the row after it.
                    layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (adapter?.getItemViewType(position)) {
                                FileListAdapter3.COL_SPAN_1 -> {
                                    1
                                }

                                else -> {
                                    layoutManager.spanCount
                                }
                            }
                        }
                    }

                }
                withContext(Dispatchers.Main){
                    // A full rebind is needed so every holder redraws for the new layoutType.
                    adapter?.notifyDataSetChanged()
                }
            } else if (layout == 2) {
                adapter?.layoutType = 2
                withContext(Dispatchers.Main){
                    requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).layoutManager = LinearLayoutManager(context)
                }
                withContext(Dispatchers.Main){
                    adapter?.notifyDataSetChanged()
                }
            }

        }
    }


    /**
     * Despite being suspend it does not wait: it launches on the fragment scope and returns, and
     * the adapter receives the list later on Main.
     */
    private  suspend fun shortSortedData(sortedData: ArrayList<FileInfo>){
        lifecycleScope.launch(Dispatchers.IO + errorHandler) {
            withContext(Dispatchers.Main) {
                requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.GONE
            }
            withContext(Dispatchers.Main){
                adapter?.setFileList(sortedData)
            }
        }
    }

    override fun onItemAttached(view: View?) {

    }

    override fun onItemDetached(view: View?, position: Int) {
    }

    override fun onItemRecycled(view: View?, position: Int) {
    }

    override fun onItemClick(view: View?, position: Int) {
        // Requires the fragment to sit in a MainActivity whose navigation host's first child is a
        // DocumentsReaderFragment; otherwise the casts throw. The view must not be null.
        val act = context as MainActivity
        val controller =
            act.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
        val docFragment =
            controller?.childFragmentManager?.fragments?.get(0) as DocumentsReaderFragment
        docFragment.onItemClick(view!!, position)
    }

    override fun onItemSelectionToggled(view: View?, position: Int) {
        // A null view throws here, before any coroutine is started.
        view!!
        // Runs on the job-backed scope, so the toggle is not cancelled when the view is destroyed;
        // onDestroyView does not cancel that job.
        database.launch(Dispatchers.Main + errorHandler) {
            ToggleSelectionJob(view, this@DocumentFragment).execute()
        }
    }

    /**
     * Maps the action bar title to the noun used in the empty-state message. Archives keeps its
     * own string, documents and any unknown title give "Files", and media picks from folderName,
     * defaulting to "Photos". For example, the media title with folderName "Videos" yields "No
     * Videos".
     */
    fun getCategoryTitle(): String {
        var type = ""
        try {
            val activity = activity as MainActivity
            val title = activity.supportActionBar?.title
            when {
                title == getString(R.string.archives) -> {
                    type = getString(R.string.archives)
                }
                title == getString(R.string.documents) -> {
                    type = "Files"
                }

                title == getString(R.string.media) -> when {
                    folderName == "Photos" -> {
                        type = "Photos"
                    }

                    folderName == "Audios" -> {
                        type = "Audios"
                    }

                    folderName == "Videos" -> {
                        type = "Videos"
                    }

                    else -> {
                        type = "Photos"
                    }
                }

                else -> {
                    type = "Files"
                }
            }
        } catch (e: Exception) {

        }
        return type
    }

    /**
     * Re-sorts the full argument list by the current sortFormat, not by any active name filter, so
     * calling it clears a filter. Exceptions are caught here, leaving the screen unchanged.
     */
    fun showSortedFiles() {
        try {
            val sortedFiles = ArrayList(sortFiles(sortFormat, fileList))
            if (sortedFiles.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.GONE

                adapter?.setFileList(sortedFiles)
            } else {
                requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_no_archive).text = "No " + getCategoryTitle()
                requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Returns a new list and never touches the input. The key of each branch is the last
     * expression of its lambda (name, date, length or extension), and the sort is stable, so equal
     * keys keep their input order. An unmatched format returns an empty list. For example,
     * "BY_SIZEDESCENDING" over lengths 10, 300 and 50 yields 300, 50, 10.
     */
    fun sortFiles(sortFormat: String, list: ArrayList<FileInfo>): List<FileInfo> {
        var filteredFiles: List<FileInfo> = java.util.ArrayList<FileInfo>()
        if (sortFormat == "BY_NAMEASCENDING") {
            filteredFiles = list.sortedBy {
                // Names are lowercased with the root locale so "b.pdf" sorts after "A.pdf", and a
                // file with a null name throws here.
                it.fileName!!.lowercase(Locale.ROOT)
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_NAMEDESCENDING") {
            filteredFiles = list.sortedByDescending {
                it.score
                it.fileName!!.lowercase(Locale.ROOT)
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_DATEASCENDING") {
            filteredFiles = list.sortedBy {
                it.score
                it.fileModified
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_DATEDESCENDING") {
            filteredFiles = list.sortedByDescending {
                it.score
                it.fileModified
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_SIZEASCENDING") {
            filteredFiles = list.sortedBy {
                it.score
                it.fileLength
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_SIZEDESCENDING") {
            filteredFiles = list.sortedByDescending {
                it.score
                it.fileLength
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_TYPEASCENDING") {
            filteredFiles = list.sortedBy {
                it.score
                it.fileExtension
            } as MutableList<FileInfo>

        } else if (sortFormat == "BY_TYPEDESCENDING") {
            filteredFiles = list.sortedByDescending {
                it.score
                it.fileExtension
            } as MutableList<FileInfo>

        }
        return filteredFiles
    }

    /**
     * Matches case-insensitively on a substring of the file name and keeps the unsorted argument
     * order rather than sortFormat. A null query matches nothing, so it shows the empty state; a
     * null file name throws, and the catch below leaves the previous list on screen.
     */
    fun filterByName(query: String?) {
        try {
            val filteredFiles = ArrayList<FileInfo>()
            for (fileInfo in fileList) {
                if (query != null) {
                    if (fileInfo.fileName?.lowercase(Locale.ROOT)!!.contains(
                            query.lowercase(Locale.ROOT),
                            false
                        )
                    ) {
                        filteredFiles.add(fileInfo)
                    }
                }
            }

            // An empty match reuses the same "No <category>" state as an empty argument list.
            if (filteredFiles.isNotEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.GONE

                adapter?.setFileList(filteredFiles)
            } else {
                requireView().findViewById<RecyclerView>(R.id.document_detail_fragment).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_no_archive).text = "No " + getCategoryTitle()
                requireView().findViewById<TextView>(R.id.tv_no_archive).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.zip_files).visibility = View.VISIBLE

            }

        } catch (e: java.lang.Exception) {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /** A view of this page's layout, or null before the view exists. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        @JvmStatic
        fun getViewModel(fragment: DocumentFragment): MainViewModel = fragment.viewModel
    }
}
