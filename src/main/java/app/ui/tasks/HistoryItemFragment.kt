/*
 * Shows a selectable list of past compress or extract entries inside a parent fragment and shares
 * that parent's MainViewModel. The history type read from the fragment arguments in onCreate
 * decides how a tap changes the repository's shared selectedPaths and which flag openPath
 * receives. onViewCreated wires the RecyclerView and starts observing the stored history through
 * ResultObserver. historyItems is a public field that updateEmptyState and filterHistory read;
 * each passes a list and the current selection to the adapter and swaps between the list and the
 * empty-state text. Taps run on a main-thread scope whose Job is cancelled in onDestroy.
 */
package app.ui.tasks

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.archive.ResultObserver
import app.browser.HistoryAdapter
import app.storage.hide
import app.storage.show
import app.files.browser.FileUtilsKt
import app.viewmodel.MainViewModel
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class HistoryItemFragment : Fragment(), HistoryItemListener {
    /**
     * Built on first use with the parent fragment as owner, so fragments under the same parent get
     * the same MainViewModel; requireParentFragment throws if this fragment is not nested.
     */
    val viewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<MainViewModel>(ownerProducer = { requireParentFragment() })
    }
    private lateinit var layoutManager: LinearLayoutManager
    @JvmField var adapter: HistoryAdapter? = null
    /**
     * Stays Non when the argument is absent or matches neither type, and then onHistoryClick and
     * onPathClick do nothing.
     */
    @JvmField var historyType: HistoryType = HistoryType.Non
    @JvmField var historyItems = ArrayList<HistoryWithDetail>()
    private var progressDialog: Dialog? = null
    private var job = Job()
    /**
     * Every click coroutine is a child of job, so cancelling job in onDestroy stops any that are
     * still running.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so index is null only when no arguments were
        // set at all.
        val index = arguments?.getInt("Fragment_type")
        if (index != null && index == HistoryType.Compress.value) {
            historyType = HistoryType.Compress
        } else if (index != null && index == HistoryType.Extract.value) {
            historyType = HistoryType.Extract
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Cancels pending selection work so no coroutine touches the adapter or dialog after
            // the fragment is gone.
            job.cancel()
            progressDialog = null
        } catch (_: Exception) {
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter gets this fragment as its listener, so row and path taps come back to
        // onHistoryClick and onPathClick.
        adapter = HistoryAdapter(this)
        layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.rv_history_items)
            .setLayoutManager(layoutManager)
        requireView().findViewById<RecyclerView>(R.id.rv_history_items)
            .setAdapter(adapter)
        // Tied to viewLifecycleOwner, so observation stops when the view is destroyed and starts
        // again when it is recreated.
        viewModel.repository.localDataBase.getAllHistory().observe(viewLifecycleOwner,
            ResultObserver(this, 2)
        )


    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Returns null before onCreateView and after the view is destroyed.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_history_item, container, false)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onHistoryClick(item: HistoryWithDetail, view: View) {

        // In compress history each row stands for one file path, which is toggled on its own.
        if (historyType == HistoryType.Compress) {
            scope.launch(Dispatchers.Main + viewModel.exceptionHandler) {
                progressDialog = null
                progressDialog = activity?.let { FileUtilsKt.createLoadingDialog(it) }
                progressDialog?.show()
                val selectedItems = viewModel.repository.selectedPaths

                // Toggles one path: if "/a/b.txt" is already selected it is removed, otherwise it
                // is added. The add branch requires services and its filePath to be non-null.
                if (selectedItems.contains(item.services?.filePath)) {
                    selectedItems.remove(item.services?.filePath)
                } else {
                    selectedItems.add(item.services?.filePath!!)
                }
                // Redraws rows with the new selection before the view model reloads. The dialog is
                // dismissed after that call returns.
                adapter?.setSelectedItems(historyItems, selectedItems)
                viewModel.loadFilesSynchronously()
                try {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                } catch (e: Exception) {

                }

            }


        } else if (historyType == HistoryType.Extract) {
            scope.launch(Dispatchers.Main + viewModel.exceptionHandler) {
                progressDialog = null
                progressDialog = activity?.let { FileUtilsKt.createLoadingDialog(it) }
                progressDialog?.show()
                // Requires serviceDetail to be non-null. An empty group skips the contains check
                // and goes to the add branch, which adds nothing.
                val itemCount = item.serviceDetail?.size!!
                val selectedItems = viewModel.repository.selectedPaths
                // The first entry decides whether the whole group is deselected or selected
                if (itemCount > 0 && selectedItems.contains(item.serviceDetail?.get(0)?.filePath)
                ) {
                    item.serviceDetail?.forEach { file ->
                        selectedItems.remove(file.filePath)
                    }
                } else {
                    item.serviceDetail?.forEach { file ->
                        selectedItems.add(file.filePath)
                    }
                }
                adapter?.setSelectedItems(historyItems, selectedItems)
                viewModel.loadFilesSynchronously()
                try {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                } catch (e: Exception) {

                }

            }
        }
    }

    /**
     * Compress history passes true and extract history passes false to openPath. The context must
     * be a MainActivity, or the cast throws.
     */
    override fun onPathClick(string: String, view: View?) {
        if (historyType == HistoryType.Compress) {
            (context as MainActivity).openPath(
                string,
                true,
                view
            )
        } else if (historyType == HistoryType.Extract) {
            (context as MainActivity).openPath(
                string,
                false,
                view
            )
        }
    }

    /**
     * Uses requireView, so a call before the view exists or after it is gone throws inside the try
     * and leaves the UI unchanged.
     */
    fun updateEmptyState() {
        try {
                adapter?.setSelectedItems(historyItems, viewModel.repository.selectedPaths)
                if (historyItems.size > 0) {
                    show(requireView().findViewById<RecyclerView>(R.id.rv_history_items))
                    hide(requireView().findViewById<TextView>(R.id.no_content_history))
                } else {
                    hide(requireView().findViewById<RecyclerView>(R.id.rv_history_items))
                    show(requireView().findViewById<TextView>(R.id.no_content_history))
                }
        } catch (e: Exception) {
        }

    }

    /**
     * Case-insensitive substring match on the file name using Locale.ROOT, so "Photos.ZIP" matches
     * "zip" and an empty value matches every item. An item with a null services or fileName throws
     * here, outside the try.
     */
    fun filterHistory(value: String) {
        val filterList = ArrayList<HistoryWithDetail>()

        for (item in historyItems) {
            if (item.services?.fileName?.lowercase(Locale.ROOT)!!
                    .contains(value.lowercase(Locale.ROOT))
            ) {
                filterList.add(item)
            }
        }
        try {
            // Only the adapter gets the filtered list; historyItems stays whole, so a later
            // updateEmptyState shows every item again.
            adapter?.setSelectedItems(filterList, viewModel.repository.selectedPaths)
            if (filterList.size > 0) {
                show(requireView().findViewById<RecyclerView>(R.id.rv_history_items))
                hide(requireView().findViewById<TextView>(R.id.no_content_history))
            } else {
                hide(requireView().findViewById<RecyclerView>(R.id.rv_history_items))
                show(requireView().findViewById<TextView>(R.id.no_content_history))
            }
        } catch (_: Exception) {
        }

    }


}
