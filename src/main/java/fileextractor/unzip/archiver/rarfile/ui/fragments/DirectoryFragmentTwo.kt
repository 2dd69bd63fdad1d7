/*
 * Browses external storage one folder at a time. loadPathInfo is the single way to list a folder:
 * it records the folder in currentFileInfo first, then passes the listing to
 * DirectoryListObserver, from either the view model's file listing or, for Android/data and
 * Android/obb on API 33+, the document-tree route. The folder being shown is described in two
 * places that must change together: the breadcrumb items, whose first item is the "Internal
 * storage" label, and selectedPaths2, which holds the folder names after it; buildPathToIndex
 * turns the crumbs back into a path. The row selection lives in selectedFiles and checkedPaths and
 * is copied to the shared view model's filteredFiles, while copy, move and extract work go through
 * selectedPaths and WorkManager. Several fields are second names for one object, so a change
 * through either name changes both.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import app.browser.ActionClickListener2
import app.browser.FileListAdapter2
import app.browser.SelectedItemAdapter
import app.callbacks.DispatchingCallback
import app.files.browser.FileUtilsKt
import app.fileutil.FileHelper
import app.storage.NavigationHelper
import app.ui.tasks.ActionDirectoryToExtractOperations
import app.ui.tasks.BottomSheetCallback
import app.ui.tasks.BottomSheetClickListener
import app.ui.tasks.CopyMoveResultObserver
import app.ui.tasks.DialogWidthListener
import app.ui.tasks.DirectoryActionClickListener
import app.ui.tasks.DirectoryActionClickListener2
import app.ui.tasks.DirectoryClickListener
import app.ui.tasks.DirectoryClickListener2
import app.ui.tasks.DirectoryFragmentTask
import app.ui.tasks.DirectoryFragmentTwoFavoriteObserver
import app.ui.tasks.DirectoryFragmentTwoStateObserver
import app.ui.tasks.DirectoryListObserver
import app.ui.tasks.DirectoryNavClickListener
import app.ui.tasks.DirectorySearchFocusListener
import app.ui.tasks.DirectoryTabListener
import app.ui.tasks.ExtractOrMoveClickListener
import app.ui.tasks.FragmentLiveDataObserver
import app.ui.tasks.FragmentObserver
import app.ui.tasks.FragmentObserver2
import app.ui.tasks.SearchCheckboxCoroutine
import app.viewmodel.MainViewModel
import archiver.FileSelection
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.MyWorker
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ClickHandler
import listeners.ItemClickListener
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import storage.FileUtils

/**
 * The home browser (nav destination directoryFragment): lists a folder of external storage with
 * breadcrumbs, selection, copy/move bar, search, favourites and the shortcut buttons. Its pieces
 * (list updaters, observers, click listeners, coroutines) live in this package and in
 * app.ui.tasks; fields they read or write are Java-visible.
 */
class DirectoryFragmentTwo : Fragment(), ItemClickListener {

    // One swallowing handler for every coroutine of this screen, under the names its pieces use
    @JvmField
    val eventHandler = ExceptionLogger()

    @JvmField
    val exceptionHandler = eventHandler

    val coroutineExceptionHandler: ExceptionLogger
        get() = eventHandler

    /**
     * SupervisorJob keeps one failed child from cancelling the others. The scope is tied to the
     * fragment, not the view, and is cancelled only in onDestroy.
     */
    @JvmField
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    var adapter: FileListAdapter2? = null

    @JvmField
    var fileAdapter: SelectedItemAdapter? = null

    // The rows of the current folder; fileList is the same list
    @JvmField
    val allFiles = ArrayList<FileInfo>()

    @JvmField
    val fileList = allFiles

    /**
     * resetSelection gives this field a new list rather than clearing it, so anyone holding the
     * old reference keeps the old rows.
     */
    @JvmField
    var selectedFiles = ArrayList<FileInfo>()

    // Paths waiting for paste / extract on the copy-move bar; mFilePath and cachedFiles are the
    // same list
    @JvmField
    val selectedPaths = ArrayList<String>()

    @JvmField
    val mFilePath = selectedPaths

    @JvmField
    val cachedFiles = selectedPaths

    // Folder names after "Internal storage", one per breadcrumb
    @JvmField
    val selectedPaths2 = ArrayList<String>()

    val pathHistory: ArrayList<String>
        get() = selectedPaths2

    /**
     * Null only before the first view. The fragment keeps it when only its view is destroyed, so
     * onViewCreated reopens the same folder.
     */
    @JvmField
    var currentPath: String? = null

    /**
     * Set by loadPathInfo before the listing is requested; the stale-result check and the
     * favourite lookups both read it.
     */
    @JvmField
    var currentFileInfo = FileInfo()

    val currentFile: FileInfo?
        get() = currentFileInfo

    @JvmField
    var radioButton: RadioButton? = null

    /**
     * These are observed in onViewCreated on viewLifecycleOwner. As LiveData they hand their last
     * value to each new view's observer.
     */
    @JvmField
    val busyState = MutableLiveData<Boolean>()

    @JvmField
    val loadingState = MutableLiveData<Boolean>()

    @JvmField
    val showHiddenLiveData = MutableLiveData<Boolean>()

    @JvmField
    val countData = MutableLiveData<Int>()

    @JvmField
    val pathData = MutableLiveData<String>()

    /**
     * Read and then always reset to false by restoreRecyclerViewState, so it lasts for one restore
     * at most.
     */
    @JvmField
    var forceReload = false

    @JvmField
    var breadcrumbsNavigated = false

    var isBreadcrumbsNavigated: Boolean
        get() = breadcrumbsNavigated
        set(value) {
            breadcrumbsNavigated = value
        }

    @JvmField
    var isInitialized = true

    /**
     * Set to true when the copy/move bar is shown and to false when it is hidden.
     */
    @JvmField
    var copyMoveActive = false

    @JvmField
    var isLoading = false

    /**
     * onViewCreated passes this as restoreScroll, and restoreRecyclerViewState clears it after a
     * restore.
     */
    @JvmField
    var restoreStateOnReturn = false

    var hasSavedScroll: Boolean
        get() = restoreStateOnReturn
        set(value) {
            restoreStateOnReturn = value
        }

    @JvmField
    var searchPending = false

    @JvmField
    var backPressedOnce = false

    @JvmField
    var isSearchVisible = false

    /**
     * True only on the document-tree route when the path contains "Android/data"; Android/obb
     * paths and file-system paths leave it false.
     */
    @JvmField
    var inAndroidData = false

    // Saved list states by folder path; scrollStates is the same map
    @JvmField
    val layoutStates = HashMap<String, Parcelable>()

    @JvmField
    val scrollStates = layoutStates

    /**
     * Passed unchanged to every viewModel.getAllFiles call.
     */
    @JvmField
    var sortOrder = "BY_NAMEASCENDING"

    @JvmField
    var sortType: Int? = 0

    /**
     * Only 0 counts: restoreRecyclerViewState expands the app bar when this is 0 and collapses it
     * otherwise.
     */
    @JvmField
    var appBarOffset = 0

    /**
     * Used once by restoreRecyclerViewState, then set back to null.
     */
    @JvmField
    var recyclerState: Parcelable? = null

    @JvmField
    var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    @JvmField
    var searchView: SearchView? = null

    @JvmField
    var breadcrumbs: BreadcrumbsView? = null

    @JvmField
    var dialog2: AlertDialog? = null

    @JvmField
    var repository: WorkManager? = null

    /**
     * Holds the latest copy/move request; each enqueueFileOperation replaces it.
     */
    @JvmField
    var currentJobId: WorkRequest? = null

    // Java: getViewModel()
    val viewModel: MainViewModel by activityViewModel()

    // Paths checked in the list adapter
    private val checkedPaths = ArrayList<String>()

    /**
     * Kept so that hideSearchView can collapse the search when a folder is opened.
     */
    private var searchItem: MenuItem? = null

    fun getDirectoryViewModel(): MainViewModel = viewModel

    /**
     * Looks the view up again on every call and returns null while there is no view.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    fun findCachedView(id: Int): View? = getCachedView(id)

    fun findCachedViewById(id: Int): View? = getCachedView(id)

    fun loadDirectory(path: String, restoreScroll: Boolean, fromBreadcrumbs: Boolean) = loadPathInfo(path, restoreScroll, fromBreadcrumbs)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The callback is registered with this fragment as its lifecycle owner, so it is active
        // only while the fragment is started. It is always enabled, so while it is active back
        // presses go to onBackPressed and never to the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_directory_two, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        radioButton = view.findViewById(R.id.select_all)
        breadcrumbs = view.findViewById(R.id.breadcrumbs_view)
        // The sheet starts hidden; onBackPressed hides it first whenever it is showing.
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById<ConstraintLayout>(R.id.bottomSheet_))
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior!!.addBottomSheetCallback(BottomSheetCallback(this))

        // The adapter must exist before switchLayoutManager, which attaches it to the tree.
        adapter = FileListAdapter2(activity, this, checkedPaths)
        // Any mode other than 1 gives the linear layout.
        switchLayoutManager(2)
        // The selected-items sheet gets its own adapter and a plain vertical list.
        fileAdapter = SelectedItemAdapter(activity, this)
        view.findViewById<RecyclerView>(R.id.all_files).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = fileAdapter
        }

        // Shortcut buttons and bars
        view.findViewById<Button>(R.id.btn_documents).setOnClickListener(BottomSheetClickListener(this, 1))
        view.findViewById<Button>(R.id.btn_Setting).setOnClickListener(DirectoryActionClickListener(this, 1))
        view.findViewById<Button>(R.id.btn_downloads).setOnClickListener(DirectoryActionClickListener(this, 2))
        view.findViewById<Button>(R.id.btn_archives).setOnClickListener(DirectoryActionClickListener2(this, 1))
        view.findViewById<Button>(R.id.btn_media).setOnClickListener(DirectoryClickListener2(this, 2))
        view.findViewById<Button>(R.id.btn_history).setOnClickListener(DirectoryNavClickListener(this, 1))
        view.findViewById<ImageView>(R.id.filter_option).setOnClickListener(DirectoryActionClickListener(this, 0))
        radioButton?.setOnClickListener(DirectoryNavClickListener(this, 3))
        view.findViewById<TextView>(R.id.selected_items).setOnClickListener(DirectoryNavClickListener(this, 0))
        view.findViewById<TextView>(R.id.textView_multi_select_more).setOnClickListener(DirectoryActionClickListener2(this, 3))
        view.findViewById<TextView>(R.id.textView_multi_select_compress).setOnClickListener(DirectoryClickListener2(this, 3))
        view.findViewById<View>(R.id.bg).setOnClickListener(DirectoryActionClickListener2(this, 0))
        view.findViewById<View>(R.id.clear_all_selected).setOnClickListener { resetSelection() }
        view.findViewById<View>(R.id.cancel_copy_move).setOnClickListener(DirectoryClickListener2(this, 0))
        // Asks for the favourite state of the folder on show and hands the answer to the favourite
        // observer, kind 1.
        view.findViewById<ImageView>(R.id.favorite_image).setOnClickListener {
            viewModel.isFavorite(currentFileInfo.filePath).observe(viewLifecycleOwner, DirectoryFragmentTwoFavoriteObserver(this, 1))
        }
        breadcrumbs?.setCallback(DirectoryTabListener(this))

        // The speed dial has one action, a folder icon, and ClickHandler receives its selection.
        val speedDial = view.findViewById<SpeedDialView>(R.id.speedDial)
        speedDial.addActionItem(
            SpeedDialActionItem.Builder(R.id.fab_no_label, R.drawable.ic_folder).create()
        )
        speedDial.setOnActionSelectedListener(ClickHandler(this, speedDial))

        // Selection, ads and preference relays. The selection is the activity's shared list
        // (filteredFiles), so rows selected on another screen (search in all files, categories)
        // show in this bar too; when that list is empty, this screen's own checks go as well
        if (viewModel.filteredFiles?.value.isNullOrEmpty()) {
            resetSelection()
        }
        viewModel.filteredFiles?.observe(viewLifecycleOwner, DirectoryFragmentTwoStateObserver(this, 1))
        viewModel.repository.remoteAdSettings.observe(viewLifecycleOwner, DirectoryFragmentTwoStateObserver(this, 0))
        // Each LiveData gets its own observer class and kind; all of them stop with the view.
        busyState.observe(viewLifecycleOwner, FragmentObserver(this, 1))
        loadingState.observe(viewLifecycleOwner, FragmentObserver2(this, 0))
        countData.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 0))
        pathData.observe(viewLifecycleOwner, DirectoryFragmentTwoFavoriteObserver(this, 0))
        // Relists the current folder without restoring its scroll, and only when
        // MainActivity.allowRefresh is set and storage access is granted.
        showHiddenLiveData.observe(viewLifecycleOwner) {
            if (MainActivity.allowRefresh && hasStoragePermission()) {
                currentPath?.let { path -> loadPathInfo(path, false, false) }
            }
        }
        // These collectors run in the view's lifecycle scope, so they end with the view and start
        // again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeViewTypePref().collect(IntValueCollector(this, this@DirectoryFragmentTwo))
        }
        // The preference flows go by the keys they read (as the settings screen wires them):
        // observeShowFolderFirstPref = thumbnails, observeShowHiddenPref = short names,
        // observeShowThumbnailsPref = hidden files
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeShowFolderFirstPref().collect(BooleanFirstCollector(this, this@DirectoryFragmentTwo))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeShowHiddenPref().collect(BooleanSecondCollector(this, this@DirectoryFragmentTwo))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeSortOrderPref().collect(StringValueCollector(this, this@DirectoryFragmentTwo))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeShowThumbnailsPref().collect(BooleanFlagCollector(this, this@DirectoryFragmentTwo))
        }
        // Results sent under "requestKey" reach DispatchingCallback kind 0, and only while this
        // view exists.
        parentFragmentManager.setFragmentResultListener("requestKey", viewLifecycleOwner, DispatchingCallback(this, 0))

        // First visit opens the storage root; a returning view rebuilds the crumbs of its folder
        if (currentPath == null) {
            currentPath = Environment.getExternalStorageDirectory().path
        }
        // The crumbs are rebuilt from the path before listing, so a returning view shows the same
        // trail as the folder it reopens.
        rebuildBreadcrumbs(currentPath!!)
        if (hasStoragePermission()) {
            // Only a view coming back with restoreStateOnReturn set passes restoreScroll as true.
            loadPathInfo(currentPath!!, restoreStateOnReturn, false)
            // Without permission the launch intent waits; onStoragePermissionGranted handles it
            // later.
            handleLaunchIntent()
        }
        // The favourite star belongs to a folder: hidden at the storage root, else it shows the
        // state of the folder the view comes back to
        if (selectedPaths2.isEmpty()) {
            getCachedView(R.id.favorite_image)?.visibility = View.GONE
        } else {
            showFavoriteIcon()
        }
    }

    override fun onDestroy() {
        // Coroutines in coroutineScope outlive the view and end only here.
        coroutineScope.cancel()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Two menus are inflated into one; search_filter may come from either, and without it the
        // search stays unwired.
        inflater.inflate(R.menu.filter_menu, menu)
        inflater.inflate(R.menu.search_all_menu, menu)
        // Returning early here leaves searchItem null, so hideSearchView then does nothing.
        val item = menu.findItem(R.id.search_filter) ?: return
        searchItem = item
        val search = item.actionView as SearchView? ?: return
        searchView = search
        search.setOnQueryTextFocusChangeListener(DirectorySearchFocusListener(this, search))
        // Submitting and typing both filter at once, so the list follows each keystroke.
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                search(query)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                search(newText)
                return true
            }
        })
        // isSearchVisible is set before the call is handed to SearchExpandListener, so that
        // listener already sees the new state.
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            private val expandListener = SearchExpandListener(search, this@DirectoryFragmentTwo)

            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                isSearchVisible = true
                return expandListener.onMenuItemActionExpand(menuItem)
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                isSearchVisible = false
                return expandListener.onMenuItemActionCollapse(menuItem)
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.setting) {
            NavigationHelper.navigate(
                NavigationHelper.findNavController(this),
                ActionOnlyNavDirections(R.id.action_directoryFragment_to_settingFragment)
            )
            return true
        }
        if (item.itemId == R.id.search_all_files) {
            NavigationHelper.navigate(
                NavigationHelper.findNavController(this),
                ActionOnlyNavDirections(R.id.action_directoryFragment_to_fragment_search_in_all_files)
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows only the rows of the current folder whose name contains the text (any case); an empty
     * text shows the whole folder again.
     */
    private fun search(text: String?) {
        // A null query counts as empty.
        val query = text ?: ""
        // The match ignores case: "pic" matches "Pictures" and "MyPic.jpg"; rows with a null name
        // never match. An empty query hands over allFiles itself, not a copy.
        val shown = if (query.isEmpty()) allFiles else ArrayList(allFiles.filter { it.fileName?.contains(query, true) == true })
        adapter?.setFiles(shown)
        // After each filter, SearchCheckboxCoroutine runs on the main thread with eventHandler
        // catching its failures.
        lifecycleScope.launch(
            Dispatchers.Main + eventHandler,
            block = SearchCheckboxCoroutine(this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    fun hideSearchView() {
        searchItem?.collapseActionView()
    }

    fun hasStoragePermission(): Boolean = FileUtilsKt.hasStoragePermission(requireActivity())

    fun onStoragePermissionGranted() {
        handleLaunchIntent()
    }

    /**
     * Lists path into the screen. Android/data and Android/obb on API 33+ go through the granted
     * document tree (the folder roots through the view model's app list); everything else is read
     * from the file system with the stored sort order and hidden-files choice.
     */
    fun loadPathInfo(path: String, restoreScroll: Boolean, fromBreadcrumbs: Boolean) {
        // The loading view shows before the context check below; without a context the method
        // returns with nothing listed.
        isLoading = true
        // Recorded first, so the stale-result check below compares against the newest request.
        currentFileInfo = FileInfo(File(path).name, path, isFolder = true)
        getCachedView(R.id.loading_main)?.visibility = View.VISIBLE
        val context = context ?: return
        // SDK_INT > 32 means API 33 and later; paths without a granted document tree go on to the
        // file-system route.
        if (Build.VERSION.SDK_INT > 32 && FileUtils.hasSafAccess(context, path)) {
            inAndroidData = path.contains("Android/data")
            // Only the two roots themselves take the view model route; their subfolders go to
            // requestSafAccess.
            if (path.endsWith("Android/data") || path.endsWith("Android/obb")) {
                viewModel.getAllFiles(inAndroidData, sortOrder)
                    .observe(viewLifecycleOwner, DirectoryListObserver(this, restoreScroll, path))
            } else {
                FileUtils.requestSafAccess(
                    context, inAndroidData, path, isFiltering, inAndroidData,
                    ExtendedFileListUpdater(this, restoreScroll, path)
                )
            }
            return
        }
        // Leaving the document-tree route clears the flag, so later listings do not treat the
        // folder as Android/data.
        inAndroidData = false
        // isFiltering is the show-hidden flag. For example, if folder A is asked for and then
        // folder B before A's listing returns, currentFileInfo.filePath is B, so only B's listing
        // reaches DirectoryListObserver.
        viewModel.getAllFiles(path, sortOrder, isFiltering) { files ->
            // A listing of a folder the screen has left since is dropped: the folder asked for last stays
            if (path == currentFileInfo.filePath) DirectoryListObserver(this, restoreScroll, path).onChanged(files)
        }
    }

    fun refreshFiles() {
        // The selection is cleared before relisting so that no checked row points into the old
        // list.
        resetSelection()
        currentPath?.let { loadPathInfo(it, false, false) }
    }

    /**
     * Puts back the list position and app bar saved before leaving the screen, once the reloaded
     * list has settled (forceReload set).
     */
    fun restoreRecyclerViewState() {
        // Posted, so it runs after the pending layout pass of the reloaded list.
        view?.post {
            if (forceReload && restoreStateOnReturn) {
                val tree = getCachedView(R.id.directory_tree) as RecyclerView?
                recyclerState?.let { tree?.layoutManager?.onRestoreInstanceState(it) }
                (getCachedView(R.id.app_bar) as AppBarLayout?)?.setExpanded(appBarOffset == 0, false)
                restoreStateOnReturn = false
                recyclerState = null
            }
            // Reset even when nothing was restored, so a later reload cannot pick up an old state.
            forceReload = false
        }
    }

    fun switchLayoutManager(mode: Int) {
        // Without a view, neither the mode nor the layout manager changes.
        val tree = getCachedView(R.id.directory_tree) as FastScrollRecyclerView? ?: return
        adapter?.viewMode = mode
        // Mode 1 is the grid and any other value the linear list; the adapter is attached again
        // after the swap.
        tree.layoutManager = if (mode == 1) CustomScrollGridLayoutManager(activity) else CustomScrollLinearLayoutManager(activity)
        tree.adapter = adapter
    }

    /** Path of the breadcrumb at index: the storage root followed by the crumbs 1..index. */
    fun buildPathToIndex(index: Int): String {
        // For crumbs [Internal storage, DCIM, Camera], index 2 gives root + "/DCIM/Camera" and
        // index 0 gives the root alone.
        val path = StringBuilder(Environment.getExternalStorageDirectory().absolutePath)
        val items = breadcrumbs?.getItems() ?: return path.toString()
        // Item 0 is the "Internal storage" label, so joining starts at 1; an index past the last
        // crumb throws.
        for (i in 1..index) {
            path.append(File.separator).append((items[i] as BreadcrumbItem).selectedItem)
        }
        return path.toString()
    }

    private fun rebuildBreadcrumbs(path: String) {
        val crumbs = breadcrumbs ?: return
        // Crumbs and selectedPaths2 are both emptied here and refilled together, which keeps them
        // parallel.
        crumbs.getItems().clear()
        crumbs.addItem(BreadcrumbItem.createSimpleItem("Internal storage"))
        selectedPaths2.clear()
        val root = Environment.getExternalStorageDirectory().path
        if (path.startsWith(root)) {
            // root + "/DCIM/Camera" splits into "", "DCIM" and "Camera"; the empty piece is
            // skipped. A path outside the root leaves only the label crumb.
            for (segment in path.substring(root.length).split(File.separator)) {
                if (segment.isNotEmpty()) {
                    addBreadcrumb(segment)
                }
            }
        }
    }

    private fun addBreadcrumb(segment: String) {
        selectedPaths2.add(segment)
        // Every crumb is given the same selectedPaths2 list object, with its own segment as its
        // selected item.
        val crumb = BreadcrumbItem(selectedPaths2)
        crumb.selectedItem = segment
        breadcrumbs?.addItem(crumb)
    }

    fun showNormalToolbar() {
        getCachedView(R.id.bg)?.visibility = View.GONE
    }

    fun resetSelection() {
        // Clears the screen's list, the adapter's checks and the shared selection in the view
        // model, in that order.
        selectedFiles = ArrayList()
        adapter?.clearSelection()
        viewModel.updateFilteredFiles(ArrayList())
    }

    override fun onItemClick(view: View?, position: Int) {
        // The adapter also reports a toggle of its last row with a null view; that is no tap
        if (view == null) {
            return
        }
        // A position with no row in the adapter is ignored.
        val file = adapter?.getItem(position) ?: return
        // While anything is selected, a tap toggles the row instead of opening it.
        if (selectedFiles.isNotEmpty()) {
            onItemSelectionToggled(view, position)
            return
        }
        if (file.isFolder) {
            // The scroll state is saved under the folder being left, in layoutStates.
            val tree = getCachedView(R.id.directory_tree) as RecyclerView?
            tree?.layoutManager?.onSaveInstanceState()?.let { state -> currentPath?.let { layoutStates[it] = state } }
            hideSearchView()
            // The crumb is the last path segment, e.g. "DCIM" for "/storage/emulated/0/DCIM".
            addBreadcrumb(file.filePath.split(File.separator).last())
            currentPath = file.filePath
            currentFileInfo = file
            showFavoriteIcon()
            // A folder opened by a tap always starts at the top.
            loadPathInfo(file.filePath, false, false)
        } else if (file.isArchive()) {
            // selectedPaths is made to hold only this archive before the extract screen opens on
            // it with the "parent" argument.
            selectedPaths.clear()
            selectedPaths.add(file.filePath)
            NavigationHelper.navigate(
                NavigationHelper.findNavController(this),
                ActionDirectoryToExtractOperations(file.filePath, "parent", false)
            )
        } else {
            FileHelper.openFile(File(file.filePath), requireContext(), requireActivity())
        }
    }

    override fun onItemSelectionToggled(view: View?, position: Int) {
        // toggleSelection updates checkedPaths, and the membership it leaves behind decides below
        // whether the row is added or removed.
        val file = adapter?.toggleSelection(position, checkedPaths) ?: return
        // The contains check keeps one file from going into the list twice.
        if (checkedPaths.contains(file.filePath)) {
            if (!selectedFiles.contains(file)) {
                selectedFiles.add(file)
            }
        } else {
            selectedFiles.remove(file)
        }
        // The view model gets a copy, so later changes to selectedFiles do not reach it.
        viewModel.updateFilteredFiles(ArrayList(selectedFiles))
    }

    // A row of the selected-items sheet was cleared
    override fun onItemDeselected(view: View?, position: Int) {
        // A position outside the list is ignored.
        if (position < 0 || position >= selectedFiles.size) {
            return
        }
        val file = selectedFiles.removeAt(position)
        // The row may not be in the current listing, for example when it was selected in another
        // folder; indexOf then gives -1.
        adapter?.deselectItem(adapter?.files?.indexOf(file) ?: -1, checkedPaths)
        checkedPaths.remove(file.filePath)
        viewModel.updateFilteredFiles(ArrayList(selectedFiles))
    }

    private fun showFavoriteIcon() {
        getCachedView(R.id.favorite_image)?.visibility = View.VISIBLE
        // Each call adds a new observer, favourite observer kind 2, for the folder in
        // currentFileInfo.
        viewModel.isFavorite(currentFileInfo.filePath).observe(viewLifecycleOwner, DirectoryFragmentTwoFavoriteObserver(this, 2))
    }

    /**
     * New folder from the speed dial: the name goes through the dialog's OK handler
     * (ActionClickListener2), which refuses a blank name, asks before reusing an existing one and
     * creates the folder otherwise.
     */
    fun createFolder(name: String) {
        val nameInput = EditText(requireContext())
        nameInput.setText(name)
        val dialogHolder = Ref.ObjectRef<AlertDialog>()
        dialogHolder.element = AlertDialog.Builder(requireContext()).create()
        // onClick(null) runs the OK handler at once with the given name. The dialog is created
        // only to be passed in through dialogHolder and is never shown here.
        ActionClickListener2(this, nameInput, dialogHolder, 2).onClick(null)
    }

    fun showPath(show: Boolean, label: String) {
        showCopyMoveBar(show, label)
    }

    /**
     * Shows the copy/move bar: its action pastes selectedPaths into the current folder (label
     * "past" copies, another label moves) or, for "Extract Here", extracts the first of them.
     */
    fun showCopyMoveBar(show: Boolean, label: String) {
        val bar = getCachedView(R.id.view_copyMove) ?: return
        if (!show) {
            // Hiding the bar does not show the speed dial again.
            copyMoveActive = false
            bar.visibility = View.GONE
            return
        }
        copyMoveActive = true
        // The selection ends here: folder taps now open the destination (selectedPaths is pasted)
        resetSelection()
        bar.visibility = View.VISIBLE
        // The speed dial is hidden while the bar is showing.
        getCachedView(R.id.speedDial)?.visibility = View.GONE
        val action = getCachedView(R.id.textView_copy) as TextView
        action.visibility = View.VISIBLE
        action.text = label
        action.tag = label
        val file = File(selectedPaths.firstOrNull() ?: "")
        action.setOnClickListener(ExtractOrMoveClickListener(this, file, Ref.BooleanRef(), label))
    }

    /** The copy/move progress dialog (dialog2); its total counts the files to paste. */
    fun showProgressDialog(activity: Activity, isMove: Boolean) {
        val dialogView = LayoutInflater.from(activity).inflate(
            R.layout.copy_progress_layout,
            activity.findViewById<ViewGroup>(android.R.id.content),
            false
        )
        // countFiles sets both the bar maximum and the shown total; see its rule below.
        val total = countFiles(selectedPaths)
        dialogView.findViewById<ProgressBar>(R.id.progressBar)?.max = total
        dialogView.findViewById<TextView>(R.id.text_progress_total)?.text = total.toString()
        dialogView.findViewById<AppCompatTextView>(R.id.hide)?.setOnClickListener(DirectoryClickListener(this, 1))
        dialogView.findViewById<AppCompatTextView>(R.id.cancel_compress)?.setOnClickListener(DirectoryNavClickListener(this, 2))
        val dialogHolder = Ref.ObjectRef<AlertDialog>()
        dialogHolder.element = AlertDialog.Builder(activity).setView(dialogView).create()
        dialog2 = dialogHolder.element
        dialog2!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
        dialog2!!.window?.decorView?.addOnLayoutChangeListener(DialogWidthListener(dialogHolder, 1))
        dialog2!!.show()
    }

    // Each folder counts its direct children, each file counts one
    private fun countFiles(paths: List<String>): Int {
        var count = 0
        for (path in paths) {
            val file = File(path)
            // Only one level is counted. A folder with 3 entries plus two files gives 5, and a
            // folder that cannot be listed (listFiles returns null) counts 0.
            count += if (file.isDirectory) file.listFiles()?.size ?: 0 else 1
        }
        return count
    }

    /** Copies or moves paths into the current folder through WorkManager (MyWorker). */
    fun enqueueFileOperation(paths: ArrayList<String>, isMove: Boolean, title: String, id: Int) {
        // The paths go through the FileSelection singleton as a copy; the input data carries only
        // the flags, destination, count and id.
        FileSelection.getter.getInstance().setPaths(ArrayList(paths))
        // destination is currentPath at the moment of the call, so the paste goes into the folder
        // on show.
        val inputData = workDataOf(
            "is_move" to isMove,
            "title" to title,
            "destination" to currentPath,
            "total_selected_files" to countFiles(paths),
            "Id" to id
        )
        // The constraints are empty, so the work has no conditions to wait for.
        val request = OneTimeWorkRequest.Builder(MyWorker::class.java)
            .setInputData(inputData)
            .setConstraints(Constraints.Builder().build())
            .build()
        currentJobId = request
        // The first WorkManager found is kept in repository and reused afterwards.
        val workManager = repository ?: WorkManager.getInstance(requireContext())
        repository = workManager
        workManager.enqueue(request)
        // The result is observed on the view lifecycle; if the view goes, the work continues
        // without its observer.
        workManager.getWorkInfoByIdLiveData(request.id).observe(viewLifecycleOwner, CopyMoveResultObserver(this, isMove))
    }

    private fun onBackPressed() {
        val behavior = bottomSheetBehavior
        // Back works through the layers in order: the sheet, then the selection, then one crumb,
        // then leaving the app.
        if (behavior != null && behavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
            showNormalToolbar()
            return
        }
        if (selectedFiles.isNotEmpty()) {
            resetSelection()
            return
        }
        val crumbs = breadcrumbs
        // More than one crumb means a folder below the root is showing.
        if (crumbs != null && crumbs.getItems().size > 1) {
            crumbs.removeLastItem()
            if (selectedPaths2.isNotEmpty()) {
                selectedPaths2.removeAt(selectedPaths2.size - 1)
            }
            // [Internal storage, DCIM, Camera] loses Camera, so buildPathToIndex(1) gives root +
            // "/DCIM".
            currentPath = buildPathToIndex(crumbs.getItems().size - 1)
            if (crumbs.getItems().size == 1) {
                getCachedView(R.id.favorite_image)?.visibility = View.GONE
            }
            // A folder reached by going back restores its scroll, and fromBreadcrumbs is true.
            loadPathInfo(currentPath!!, true, true)
            return
        }
        // At the storage root a second back within two seconds closes the app
        if (backPressedOnce) {
            // FinishActivityOnTrueHandler is called directly with true.
            FinishActivityOnTrueHandler(this).invoke(true)
        } else {
            backPressedOnce = true
            view?.postDelayed(DirectoryFragmentTask(this, 2), 2000)
        }
    }

    /** Handles a share / open-with intent the app was started with. */
    private fun handleLaunchIntent() {
        val intent = activity?.intent ?: return
        when (intent.action) {
            // Any other action, including the ACTION_MAIN that checkStartIntent leaves behind, is
            // ignored.
            Intent.ACTION_SEND, Intent.ACTION_SEND_MULTIPLE, Intent.ACTION_VIEW -> checkStartIntent(intent)
        }
    }

    /**
     * Files shared to the app (SEND / SEND_MULTIPLE) are copied into the cache and handed to new
     * compression; an archive opened with the app (VIEW) is copied, its real path resolved, and
     * the extract screen opened on it with the "extract here" label. The intent is handled once:
     * its action is cleared afterwards (its data and extras stay for the copy jobs).
     */
    fun checkStartIntent(intent: Intent) {
        val action = intent.action
        // The action is replaced before any work starts, so a later handleLaunchIntent, for
        // example from a recreated view, finds ACTION_MAIN and does nothing.
        intent.action = Intent.ACTION_MAIN
        when (action) {
            Intent.ACTION_SEND -> lifecycleScope.launch(Dispatchers.Main + eventHandler) {
                showProgressCoroutine()
                startIntentFileListCoroutine()
            }

            // Unlike ACTION_SEND, no progress view is shown first.
            Intent.ACTION_SEND_MULTIPLE -> lifecycleScope.launch(Dispatchers.Main + eventHandler) {
                prepareIntentStreamsCoroutine()
            }

            Intent.ACTION_VIEW -> {
                // The action has already been replaced, so a VIEW intent without data is dropped
                // for good.
                val uri = intent.data ?: return
                lifecycleScope.launch(Dispatchers.Main + eventHandler) {
                    showProgressCoroutine()
                    val outputFile = Ref.ObjectRef<File>()
                    val destination = Ref.ObjectRef<String>()
                    // Starts empty; the copy job receives the holder and can fill it before the
                    // extract job reads it.
                    destination.element = ""
                    // Any exception in the IO block hides the import view and ends the coroutine,
                    // and the extract step is skipped.
                    try {
                        withContext(Dispatchers.IO) {
                            // Without a display name, the part of the last path segment after its
                            // final '/' is used; a uri with no path segment throws here, and the
                            // catch below handles it.
                            val name = uris.UriNameResolver(requireContext(), uri).resolveDisplayName()
                                ?: uri.lastPathSegment!!.substringAfterLast('/')
                            // The copy goes into the activity's cache folder under that name.
                            outputFile.element = cacheFileFor(requireActivity().cacheDir, name)
                            CheckStartIntentCopyUriJob(this@DirectoryFragmentTwo, uri, outputFile, destination)
                        }
                    } catch (e: Exception) {
                        (activity as MainActivity).hideImportView()
                        return@launch
                    }
                    // The extract job receives a JSON list holding just the cached copy's path.
                    CheckStartIntentExtractHereJob(
                        Gson().toJson(arrayListOf(outputFile.element.absolutePath)),
                        this@DirectoryFragmentTwo,
                        destination
                    )
                }
            }
        }
    }

    // MainActivity.onNewIntent calls it under this name
    fun handleIntent(intent: Intent) = checkStartIntent(intent)

    /** The file-system path behind a file: or content: uri, or null when it has none. */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        // A file: uri already holds its path.
        if ("file".equals(uri.scheme, true)) {
            return uri.path
        }
        // Document uris are resolved by their provider's authority; document uris from any other
        // provider give null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            val documentId = DocumentsContract.getDocumentId(uri)
            when (uri.authority) {
                "com.android.externalstorage.documents" -> {
                    // "primary:Download/a.zip" gives root + "/Download/a.zip", while
                    // "SDCARD:x.zip" gives "/storage/SDCARD/x.zip"; an id without ':' gives an
                    // empty relative part.
                    val parts = documentId.split(":")
                    val relative = if (parts.size > 1) parts[1] else ""
                    return if ("primary".equals(parts[0], true)) {
                        Environment.getExternalStorageDirectory().path + File.separator + relative
                    } else {
                        "/storage/" + parts[0] + File.separator + relative
                    }
                }

                "com.android.providers.downloads.documents" -> {
                    // "raw:" ids carry the path itself after those four characters.
                    if (documentId.startsWith("raw:")) {
                        return documentId.substring(4)
                    }
                    // Ids that are not numbers cannot be looked up and give null.
                    val id = documentId.toLongOrNull() ?: return null
                    return queryDataColumn(
                        context,
                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id),
                        null,
                        null
                    )
                }

                "com.android.providers.media.documents" -> {
                    // "image:42" queries the image table for _id 42; unknown kinds use the general
                    // external files table, and a missing id part queries for "".
                    val parts = documentId.split(":")
                    val contentUri = when (parts[0]) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> MediaStore.Files.getContentUri("external")
                    }
                    return queryDataColumn(context, contentUri, "_id=?", arrayOf(parts.getOrElse(1) { "" }))
                }
            }
            return null
        }
        // Other content uris are queried for their data column directly.
        if ("content".equals(uri.scheme, true)) {
            return queryDataColumn(context, uri, null, null)
        }
        return null
    }

    private fun queryDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        return try {
            // Only the data column of the first row is read, and use closes the cursor in every
            // case.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), selection, selectionArgs, null)?.use {
                if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null
            }
        } catch (e: Exception) {
            // Any failure of the query, such as a provider refusing it or lacking the column,
            // gives null.
            null
        }
    }

    companion object {
        // Show hidden files (the stored preference)
        @JvmField
        var isFiltering = false

        // Name of a file to scroll to and flash once the list has loaded
        @JvmField
        var pendingScrollPath: String? = null

        // Request code of the document-tree picker (MainActivity stores the grant it returns)
        const val folderAccessRequest = 1000
    }
}
