/*
 * Lists one folder on an IO thread and hands the sorted entries to SearchListUpdater. A tap opens
 * a folder in place, sends an archive to the extract screen, or opens any other file. Once a row
 * is checked, taps toggle rows instead, and the adapter and checkedPaths share that selection. The
 * first checked row starts SelectionActionMode, whose menu items pass the fragment to helper
 * listener classes. Ending the mode clears the selection.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.archive.ClickHandler
import app.browser.FileListAdapter2
import app.fileutil.FileHelper
import app.storage.NavigationHelper
import app.ui.tasks.ActionSearchToExtract
import app.ui.tasks.CompressClickListener
import app.ui.tasks.SearchActionClickListener
import app.ui.tasks.SearchFragmentArgs
import app.ui.tasks.SearchQueryListener
import app.viewmodel.MainViewModel
import com.mg.zeearchiver.dialogs.ClickRouter
import files.FileEntry
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ItemClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File

/**
 * Lists one folder (nav arg argDirectoryPath) and filters it by name from the toolbar search.
 * Checked rows open an action mode: compress, share, delete, favourite and more (move, info,
 * share), each handled by the listener classes named below.
 */
class SearchFragment : Fragment(), ItemClickListener {

    /**
     * Navigation arguments; only directoryPath is read, in onViewCreated.
     */
    private val args: SearchFragmentArgs by navArgs()
    /**
     * Koin's sharedViewModel scopes the view model to the activity, so other fragments of that
     * activity get the same instance.
     */
    private val searchViewModel: MainViewModel by sharedViewModel()

    /**
     * Null until onViewCreated; every use goes through ?., so calls made before then change
     * nothing.
     */
    @JvmField var adapter: FileListAdapter2? = null
    /**
     * The unfiltered rows filterByName matches against; while it is empty, every query leaves the
     * adapter empty.
     */
    @JvmField val allFiles = ArrayList<FileInfo>()
    /** Folder on screen. */
    @JvmField var currentPath: String? = null
    /** Folder the screen was opened on. */
    @JvmField var folderPath: String? = null
    /** Checked paths collected for compress, delete and move. */
    @JvmField val navigationHistory = ArrayList<String>()
    /** Checked paths sent back as the "pathKey" result. */
    @JvmField val selectedPaths = ArrayList<String>()
    /**
     * Null means no action mode is showing; onItemSelectionToggled starts one only then.
     */
    @JvmField var actionMode: ActionMode? = null
    @JvmField var dialog: AlertDialog? = null
    /** The delete work request (DeleteWorker) and its WorkManager. */
    @JvmField var fileRepository: OneTimeWorkRequest? = null
    /**
     * Set in onViewCreated from WorkManager.getInstance.
     */
    @JvmField var settingsStore: WorkManager? = null
    /** True when the rows shown are favourites, so the favourite action removes them. */
    var favoriteIcon: Boolean? = false

    /**
     * The same list object is given to the adapter and to toggleSelection, so both see one
     * selection.
     */
    private val checkedPaths = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the search box never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        folderPath = args.directoryPath
        settingsStore = WorkManager.getInstance(requireContext())
        adapter = FileListAdapter2(activity, this, checkedPaths)
        val list = view.findViewById<RecyclerView>(R.id.directory_tree_search)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // A set currentPath wins; otherwise folderPath is used, and the !! throws if the argument
        // was null.
        loadDirectory(currentPath ?: folderPath!!)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter_menu, menu)
        // The search_filter item's action view must be a SearchView, or this cast throws.
        val searchView = menu.findItem(R.id.search_filter).actionView as SearchView
        searchView.setOnQueryTextListener(SearchQueryListener(this))
    }

    fun viewModel(): MainViewModel = searchViewModel

    /**
     * Returns null whenever the fragment has no view, before onCreateView or after onDestroyView.
     */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /**
     * Lists path (hidden entries only when the home list shows them) and shows it through
     * SearchListUpdater.
     */
    fun loadDirectory(path: String) {
        // lifecycleScope cancels the load when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            val entries = withContext(Dispatchers.IO) {
                val list = ArrayList<FileEntry>()
                // listFiles gives null for a missing or unreadable path, so the list stays empty.
                File(path).listFiles()?.forEach { file ->
                    if (!file.isHidden || DirectoryFragmentTwo.isFiltering) {
                        // file.list() is null for plain files, so their subCount is 0; for folders
                        // it reads each child folder's contents.
                        list.add(FileEntry(file.absolutePath, file.name, file.isDirectory, file.list()?.size ?: 0, file.length(), file.lastModified()))
                    }
                }
                // false sorts before true, so folders come first, then names ignoring case: folder
                // "B", "a.txt", "C.zip" become B, a.txt, C.zip.
                list.sortWith(compareBy<FileEntry>({ !it.isFolder }, { it.fileName.lowercase() }))
                list
            }
            // The view may have been destroyed while the IO work ran; the result is then dropped.
            if (view != null) SearchListUpdater(this@SearchFragment, path).invoke(entries)
        }
    }

    override fun onItemClick(view: View?, position: Int) {
        // The adapter also reports a toggle of its last row with a null view; that is no tap
        if (view == null) return
        val file = adapter?.getItem(position) ?: return
        // While any row is checked, a tap toggles that row instead of opening it.
        if ((adapter?.getCheckedCount() ?: 0) > 0) {
            onItemSelectionToggled(view, position)
        } else if (file.isFolder) {
            loadDirectory(file.filePath)
        } else if (file.isArchive()) {
            NavigationHelper.navigate(NavigationHelper.findNavController(this), ActionSearchToExtract(file.filePath, "parent", false))
        } else {
            FileHelper.openFile(File(file.filePath), requireContext(), requireActivity())
        }
    }

    override fun onItemSelectionToggled(view: View?, position: Int) {
        // With no adapter, nothing is toggled and the action mode is left alone.
        adapter?.toggleSelection(position, checkedPaths) ?: return
        val count = adapter?.getCheckedCount() ?: 0
        // The count going from 0 to 1 starts the mode; finishing it at 0 runs onDestroyActionMode,
        // which sets actionMode to null.
        if (count > 0 && actionMode == null) {
            actionMode = (activity as AppCompatActivity?)?.startSupportActionMode(SelectionActionMode())
        } else if (count == 0) {
            actionMode?.finish()
        }
        // With the mode just finished, actionMode is null and no title is set.
        actionMode?.title = count.toString()
    }

    /**
     * The action mode of checked rows; ending it clears the selection.
     */
    inner class SelectionActionMode : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.search_action_menu, menu)
            return true
        }

        /**
         * false tells the action mode that the menu was not changed.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            // requireView throws if the fragment no longer has a view.
            val anchor = requireView()
            when (item.itemId) {
                // Compress and share use one listener class, told apart by the number passed.
                R.id.search_action_compress -> CompressClickListener(this@SearchFragment, 0).onClick(anchor)
                R.id.search_action_share -> CompressClickListener(this@SearchFragment, 1).onClick(anchor)
                R.id.search_action_delete -> SearchActionClickListener(this@SearchFragment, 0).onClick(anchor)
                R.id.search_action_favourite -> ClickHandler(this@SearchFragment, 8).onClick(anchor)
                R.id.search_action_more -> ClickRouter(this@SearchFragment, 8).onClick(anchor)
                else -> return false
            }
            // true marks the item as handled; unknown ids return false above.
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            // The adapter's marks and the shared list are both cleared, and actionMode is reset,
            // so the next check starts a new mode.
            adapter?.clearSelection()
            checkedPaths.clear()
            actionMode = null
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
        const val COMPANION_ID = 0
        const val companionId = 0
        const val defaultMode = 0

        /**
         * Shows the rows of fragment.allFiles whose name contains query (all of them for an empty
         * query).
         */
        @JvmStatic
        fun filterByName(fragment: SearchFragment, query: String?) {
            // A null query becomes "" and surrounding spaces are removed, so " ZIP " searches for
            // "zip".
            val text = query?.trim() ?: ""
            // The match ignores case: "zip" matches "Photos.ZIP". A null fileName matches only the
            // empty query, which keeps every row.
            val matches = ArrayList(fragment.allFiles.filter { it.fileName?.contains(text, true) == true || text.isEmpty() })
            // The adapter gets a new list, not allFiles itself.
            fragment.adapter?.setFiles(matches)
        }
    }
}
