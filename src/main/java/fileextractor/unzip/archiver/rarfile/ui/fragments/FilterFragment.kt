/*
 * Shows one category of files (archives, APKs, downloads or documents, picked by the "filter"
 * navigation argument) in a list that can be searched, multi-selected and switched between grid
 * and list layouts. onCreateView prepares a back-press interstitial, and onViewCreated wires the
 * views and starts loading: the Downloads category uses loadFiles with the current sort
 * preference, and the others use a Loader backed by filesViewModel. Preference flows feed two
 * LiveData fields and the layout mode while the view lifecycle lasts. Selection state lives in
 * filteredAdapter's mSelectedItemsIds and alreadySelectedList and is mirrored into
 * mainActivityViewModel.filteredFiles through updateFileList, so toggle and deselect paths must
 * update both.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Build
import android.os.Bundle
import android.database.Cursor
import android.os.Environment
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.mg.zeearchiver.dialogs.ClickRouter as DialogClickListener
import fileextractor.unzip.archiver.rarfile.AppOpenManager
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import app.storage.NavigationHelper
import app.fileutil.FileHelper
import app.archive.IconLoader
import app.archive.ArchiveUtilsKt
import app.archive.ClickHandler
import app.archive.ClickHandler2
import app.archive.ChangeObserver
import threading.runOnMain
import org.koin.androidx.viewmodel.ext.android.getViewModel
import listeners.ItemClickListener
import app.ui.ClickRouter
import app.ui.tasks.ActionFilterToExtractOperations
import app.ui.tasks.DocumentsObserver
import app.ui.tasks.FragmentObserver
import app.ui.tasks.FragmentObserver2
import app.ui.tasks.FragmentClickListener
import app.ui.tasks.SearchViewFocusListener
import app.ui.tasks.FilterSheetCallback
import app.ui.tasks.FilterFragmentArgs
import app.browser.FileListAdapter3
import app.browser.SelectedItemAdapter
import app.dialog.SelectAllClickListener
import ads.InterstitialAdHelper
import app.viewmodel.MainViewModel
import archiver.UiTask
import unnamed.FileViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.io.File

/**
 * Implements ItemClickListener so that FileListAdapter3 and SelectedItemAdapter, which both
 * receive this fragment, can report clicks, selection toggles and deselection back to it.
 */
class FilterFragment : Fragment(), ItemClickListener{
    /**
     * Set in onCreateView, either reused from mainActivityViewModel.storage or newly loaded, and
     * nulled in onDestroy; the back-press handler shows it only while it is non-null.
     */
    private var interstitialAd: InterstitialAdHelper? = null
    /**
     * When true, the next back press skips the interstitial, navigates up directly and resets this
     * flag to false.
     */
    var showBackPressAd = false
    /**
     * Source list for search; filterFiles reads it but never changes it.
     */
    @JvmField var allFiles = arrayListOf<FileInfo>()
    @JvmField var filteredAdapter: FileListAdapter3? = null
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    @JvmField var selectedItemsAdapter: SelectedItemAdapter? = null
    /**
     * onItemClick inserts archive paths at index 0, so the newest opened archive comes first.
     */
    val archiveHistory = arrayListOf<String>()
    lateinit var curPath: String
    /**
     * Receives each value from the show-hidden preference flow, and DocumentsObserver reacts to
     * it.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Receives each value from the show-folder-first preference flow, and ChangeObserver reacts to
     * it.
     */
    private val isSelectionEmpty = MutableLiveData<Boolean>()
    /**
     * Holds GRID_LAYOUT (1) or LINEAR_LAYOUT (2). It starts as linear, and applyLayoutMode
     * overwrites it on every call.
     */
    private var MODE = 2
    /**
     * NONE mode builds the value on first access without locking, so these view models are
     * expected to be touched from one thread only.
     */
    val mainActivityViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) {
        FragmentViewModelOwner(this).invoke()
    }
    val filesViewModel: FileViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FileViewModel>()
    }
    lateinit var linearLayoutManagerList: LinearLayoutManager
    /**
     * Overwritten by the string preference flow in the Downloads branch before each loadFiles
     * call, which reads it.
     */
    var sortingOrder = "BY_NAMEASCENDING"
    val loaderId = 2
    val filterArgs: FilterFragmentArgs by navArgs()
    var filteredFiles = arrayListOf<FileInfo>()
    @JvmField var selectedFiles = arrayListOf<FileInfo>()
    /**
     * Passed to every launch in onViewCreated, so an exception in a preference flow ends that
     * collector without crashing the app.
     */
    @JvmField val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    // Paths of the selection handed to the operations sheet
    val mFilePath = ArrayList<String>()

    /**
     * Returns null before the view is created or after it is destroyed, because the underlying
     * view is null then.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * The adapter is built before super.onCreate so that it exists when the view is later set up.
     * The back callback is bound to this fragment's lifecycle, so it only intercepts back presses
     * while the fragment is active.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        setHasOptionsMenu(true)
        filteredAdapter = FileListAdapter3(activity, this, mainActivityViewModel.repository.cache)
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                     // While an app-open ad is on screen, back presses are swallowed entirely.
                     if (!AppOpenManager.isShowingAd){
                         if (showBackPressAd) {
                             showBackPressAd = false
                             NavigationHelper.getNavController(this@FilterFragment).navigateUp()
                         } else {
                             if (interstitialAd != null) {
                                 // Navigation does not happen here; the callback set in
                                 // onCreateView navigates up from onAdDismissed.
                                 interstitialAd?.showAd(false)
                             } else {
                                 NavigationHelper.getNavController(this@FilterFragment).navigateUp()
                             }
                         }
                     }

                }
            }
        )
        super.onCreate(savedInstanceState)
    }

    /**
     * Both typing and submitting the search run filterFiles. Expanding the search item clears its
     * iconified state and requests focus so the keyboard can open at once, and collapsing it
     * iconifies the view again.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        inflater.inflate(R.menu.filter_menu, menu)
        val searchItem = menu.findItem(R.id.search_filter)
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextFocusChangeListener(
            SearchViewFocusListener(searchView, FilterFragment.DEFAULT_INDEX + 1))
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                searchView.setIconified(false)
                searchView.requestFocusFromTouch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchView.setIconified(true)
                return true
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                filterFiles(newText)
                return true

            }

            override fun onQueryTextSubmit(newText: String?): Boolean {

                filterFiles(newText)
                return true
            }
        })
    }



    /**
     * Builds a new filteredFiles list from allFiles with a case-insensitive substring match; for
     * example, "ZIP" matches "photos.zip". A null query leaves filteredFiles empty and does not
     * touch the adapter or views. Any exception, such as a FileInfo with a null fileName at the
     * !!, is caught, which stops the loop and leaves the adapter showing only the matches found so
     * far.
     */
    private fun filterFiles(fileName: String?) {
        try {
            filteredFiles = arrayListOf()

                if (fileName != null) {
                    for (item: FileInfo in allFiles) {
                        if (item.fileName!!.contains(fileName, ignoreCase = true)) {
                            filteredFiles.add(item)
                            filteredAdapter?.setFileList(filteredFiles)
                        }
                    }
                    // No match hides the list and shows the no-content text; otherwise the list is
                    // shown again and given the final result.
                    if (filteredFiles.isEmpty()) {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv).visibility =
                            View.GONE

                        val content =
                            requireView().findViewById<TextView>(R.id.no_content_filter)
                        NavigationHelper.showView(content)
                    } else {
                        requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv).visibility =
                            View.VISIBLE

                        val content =
                            requireView().findViewById<TextView>(R.id.no_content_filter)
                        NavigationHelper.hideView(content)
                        filteredAdapter?.setFileList(filteredFiles)
                    }


                }
        } catch (e: Exception) {

        }

    }

    /**
     * The clicked view's tag carries its FileInfo; tags of any other type are ignored.
     */
    override fun onItemClick(v: View?, position: Int) {
        val item = v!!.tag
        if (item is FileInfo) {
            if (item.isArchive()) {

                // Archives open the extract-operations screen with the archive path, true and
                // "parent", and the path is then recorded at the front of archiveHistory.
                val action = ActionFilterToExtractOperations(
                    item.filePath, true, "parent"
                )
                NavigationHelper.navigate(v.findNavController(), action)
                archiveHistory.add(0, item.filePath)
            } else if (item.isApk()) {

                // On Android 10 (Q) and below, the APK is installed directly from its file; newer
                // versions hand the path to ArchiveUtilsKt.startExtraction instead.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    val file = File(item.filePath)
                    FileHelper.installPackage(file, requireContext())
                } else {
                    activity?.let { ArchiveUtilsKt.startExtraction(it, item.filePath) }
                }

            } else {
                val file = File(item.filePath)
                FileHelper.openFile(file, requireContext(), requireActivity())
            }
        }
    }

    override fun onItemLongClick(v: View?) {

    }



    override fun onItemTouched(v: View?, position: Int) {


    }


    /**
     * Any failure, including a null view at the !! inside toggleSelection, is swallowed here.
     */
    override fun onItemSelectionToggled(v: View?, position: Int) {
        try {
            toggleSelection(v!!, position)
        } catch (_: Exception) {

        }
    }

    /**
     * position indexes the selected-items list, not the filtered list. The adapter entry is found
     * by path rather than by object, because the key stored in mSelectedItemsIds may be a
     * different FileInfo instance with the same filePath; findLast takes the last such key.
     */
    override fun onItemDeselected(v: View?, position: Int) {
        val item = v!!.tag
        if (item is FileInfo) {
            selectedItemsAdapter!!.removeItem(position)
            val adapter = filteredAdapter!!
            adapter.alreadySelectedList.remove(item.filePath)
            val matchingKey = adapter.mSelectedItemsIds.keys.findLast {
                it.filePath.contentEquals(item.filePath)
            }
            matchingKey?.let {
                adapter.mSelectedItemsIds.remove(it)
            }
            adapter.notifyDataSetChanged()

            try {
                // Removes the item from the view model's selection list and publishes the list
                // again; any failure, such as a null filteredFiles, is ignored.
                val selectedFiles = mainActivityViewModel.filteredFiles!!.value
                selectedFiles?.remove(item)
                    selectedFiles?.let { mainActivityViewModel.updateFileList( it) }

            } catch (_: Exception) {

            }

        }
    }

    /**
     * Re-enables the adapter's radio selection, clears both adapter selection structures and the
     * view model history, and hides the multi-selection bar and enj_filter. It needs a created
     * view, because requireView throws otherwise.
     */
    fun clearSelection() {
        filteredAdapter?.radioEnabled = true
        filteredAdapter?.apply {
            mSelectedItemsIds.clear()
            alreadySelectedList.clear()
            notifyDataSetChanged()
        }
        mainActivityViewModel.clearHistory()
        requireView().findViewById<ConstraintLayout>(R.id.view_multi_selection_options_main).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.enj_filter).visibility = View.GONE
    }

    /**
     * Sets up the screen after inflation: it hides the reader loading view, reads curPath, sets
     * the action-bar title and wires the bottom sheet and button listeners, then starts loading
     * and preference collection. All collectors use viewLifecycleOwner, so they stop when the view
     * is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        IconLoader.init(context)
        val loadingView = requireView().findViewById<RelativeLayout>(R.id.loading_view_reader)
        NavigationHelper.hideView(loadingView)
        curPath = filterArgs.curPath
        // "RAR1", "APK" and "Downloads" each have their own title, and any other filter value is
        // titled as documents.
        val filterTitle = when (filterArgs.filter) {
            "RAR1" -> {
                R.string.archives
            }

            "APK" -> {
                R.string.apk_files
            }
            "Downloads" -> {
                R.string.downloads
            }

            else -> {
                R.string.documents
            }
        }
        (activity as MainActivity).supportActionBar?.setTitle(getString(filterTitle))

        val bottomSheet = view.findViewById<ConstraintLayout>(R.id.bottomSheet_)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

        requireView().findViewById<TextView>(R.id.textView_multi_select_extract_main)
            .setOnClickListener(SelectAllClickListener(this, 4))
        requireView().findViewById<TextView>(R.id.textView_multi_select_more_main)
            .setOnClickListener(DialogClickListener(this, 5))
        requireView().findViewById<TextView>(R.id.textView_multi_select_compress_main)
            .setOnClickListener(ClickHandler2(this, 6))
        // The selection bottom sheet starts hidden; FilterSheetCallback receives its later state
        // changes.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(FilterSheetCallback(this))
        requireView().findViewById<RecyclerView>(R.id.all_files).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.all_files).layoutManager =
            LinearLayoutManager(context)
        selectedItemsAdapter = SelectedItemAdapter(activity, this)
        requireView().findViewById<RecyclerView>(R.id.all_files).adapter = selectedItemsAdapter
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout_selected_items_main)
            .setOnClickListener(FragmentClickListener(this, 1))
        requireView().findViewById<TextView>(R.id.clear_all_selected)
            .setOnClickListener(ClickRouter(this, 7))


        requireView().findViewById<View>(R.id.bg_filter).setOnClickListener(ClickHandler(this, 4))
        val loader = requireView().findViewById<RelativeLayout>(R.id.loading)
        loader.visibility = View.VISIBLE

        // Every emission of the string preference updates sortingOrder and reloads the Downloads
        // folder, so a change in sort order reloads the list.
        if (filterArgs.filter.contentEquals("Downloads")) {
            viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
                mainActivityViewModel.observeStringPref().collect { pref ->
                    sortingOrder = pref
                    val path =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path
                    loadFiles(path)
                }

            }
        } else {
            try {
                // filesViewModel serves as the loader callbacks after selectType(filter,
                // DEFAULT_INDEX). With the fixed loaderId, an existing loader is reused instead of
                // being restarted, and any exception leaves the list unloaded.
                LoaderManager.getInstance(this).initLoader<Cursor>(
                    loaderId,
                    null, filesViewModel.apply {
                        selectType(filterArgs.filter, DEFAULT_INDEX)
                    }
                )
            } catch (_: Exception) {

            }
        }



        viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            mainActivityViewModel.observeShowHiddenPref().collect { pref ->
                loadingState.value = pref
            }

        }

        loadingState.observe(viewLifecycleOwner, DocumentsObserver(this, 1))

        viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            mainActivityViewModel.observeShowFolderFirstPref().collect { pref->
                isSelectionEmpty.value = pref
            }

        }
        isSelectionEmpty.observe(viewLifecycleOwner,  ChangeObserver(this, 2))
        viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            // Preference 0 selects mode 2 (linear) and 1 selects mode 1 (grid); other values leave
            // the layout unchanged.
            mainActivityViewModel.observeIntPrefA().collect { pref ->
                when (pref) {
                    0 -> {
                        applyLayoutMode(2)
                    }

                    1 -> {
                        applyLayoutMode(1)
                    }
                }
            }

        }
        // The !! requires the view model's filteredFiles LiveData to exist. FragmentObserver2
        // reacts to selection-list changes, and FragmentObserver reacts to results from
        // filesViewModel.
        mainActivityViewModel.filteredFiles!!.observe(viewLifecycleOwner,  FragmentObserver2(this, 1))
        filesViewModel.files.observe(viewLifecycleOwner,  FragmentObserver(this, 3))

        // This manager is replaced right away by applyLayoutMode(MODE), which uses linear on the
        // first view because MODE starts at 2.
        linearLayoutManagerList = CustomScrollLinearLayoutManager(context)

        // Call it initially after the UI is set up

        applyLayoutMode(MODE)

    }

    /**
     * Asks the view model to list folderPath in sortingOrder. The result callback needs the view
     * to still exist; if it has been destroyed, requireView throws and the catch drops the result.
     */
    fun loadFiles(folderPath: String) {
        mainActivityViewModel.filterFiles(
            folderPath,
            sortingOrder,
            { list ->
                try {
                    if (list.isNotEmpty()) {
                        val filteredRvFiles = requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv)
                        // A non-empty list is handed to UiTask through the list's message queue,
                        // so it runs on the main thread after pending layout work.
                        filteredRvFiles.post(UiTask(this,list, 1 ))
                    } else {
                        val file_to_extract = requireView().findViewById<LottieAnimationView>(R.id.animation_view)
                        // An empty result hides the loading view, list and animation and shows the
                        // no-content text, posted through the animation view's queue.
                        file_to_extract.post {
                            NavigationHelper.hide(requireView().findViewById<RelativeLayout>(R.id.loading_view_reader))
                            NavigationHelper.hide(requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv))
                            NavigationHelper.hide(file_to_extract)
                            NavigationHelper.show(requireView().findViewById<TextView>(R.id.no_content_filter))
                        }


                    }
                } catch (_: Exception) {

                }
            }
        )
    }

    /**
     * Maps newMODE - 1 to a state: 1 gives GRID_LAYOUT and 2 gives LINEAR_LAYOUT.
     */
    private object LayoutModeMap {
        val values = intArrayOf(GRID_LAYOUT, LINEAR_LAYOUT)
    }

    /**
     * newMODE must be 0, 1 or 2, because 0 means linear and 1 or 2 index the two-entry table. It
     * saves the first visible position, installs a new manager, re-attaches the adapter with a
     * matching layoutType and then scrolls back to that position. For example, newMODE 1 reads
     * values[0], which gives GRID_LAYOUT, so MODE becomes 1.
     */
    fun applyLayoutMode(newMODE: Int) {
        val filteredRvFiles = requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv)
        // The current manager is cast to LinearLayoutManager; with no manager yet, the position
        // falls back to 0.
        val scrollPosition = if (filteredRvFiles.layoutManager != null) {
            (filteredRvFiles.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        } else {
            0
        }

        val newState = if (newMODE != 0) {
            LayoutModeMap.values[newMODE - 1]
        } else {
            LINEAR_LAYOUT
        }

        when (newState) {
            GRID_LAYOUT -> {
                linearLayoutManagerList = CustomScrollGridLayoutManager(activity)
                MODE = GRID_LAYOUT
            }
            LINEAR_LAYOUT -> {
                linearLayoutManagerList = CustomScrollLinearLayoutManager(activity)
                MODE = LINEAR_LAYOUT
            }
            else -> {
                linearLayoutManagerList = CustomScrollLinearLayoutManager(activity)
                MODE = LINEAR_LAYOUT
            }
        }

        filteredRvFiles.apply {
            this.layoutManager = linearLayoutManagerList
            // Re-attaching the adapter after setting layoutType makes the rows rebind in the item
            // layout for the new mode.
            this.adapter = filteredAdapter
            filteredAdapter?.layoutType = MODE

        }
        filteredRvFiles.scrollToPosition(scrollPosition)
    }

    /**
     * The interstitial is prepared only when the remote setting for the files back-press ad says
     * show. The layout is inflated in every case, even if ad setup throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        try {

            val remoteAdSettings = mainActivityViewModel.repository.remoteAdSettings?.value
            if (remoteAdSettings?.admob_files_backpress_interstitial_ad?.show == true) {
                var storedInterstitialAd =
                    mainActivityViewModel.storage

                // A helper kept in the view model is reused only if its ad is already loaded. Its
                // callback is replaced so that dismissing the ad navigates up from this fragment
                // instance.
                if (storedInterstitialAd != null && storedInterstitialAd.interstitialAd != null) {
                    // Reuse the interstitial already loaded and kept in the view model
                    interstitialAd = storedInterstitialAd
                    interstitialAd?.callback =
                        object : InterstitialAdHelper.InterstitialCallback {
                            override fun onAdLoaded(ad: InterstitialAd) {

                            }

                            override fun onAdFailed(errorMessage: String?) {
                            }


                            override fun onAdDismissed() {


                                runOnMain {
                                    NavigationHelper.getNavController(this@FilterFragment).navigateUp()
                                }


                            }

                            override fun onAdShown() {


                            }
                        }
                } else {
                    // Load new ad if not available
                    interstitialAd = InterstitialAdHelper(requireActivity()).apply {
                        InterstitialAdHelper.load(
                            this,
                            getString(R.string.Admob_Files_Backpress_Interstitial_ad),
                            object : InterstitialAdHelper.InterstitialCallback {
                                override fun onAdLoaded(ad: InterstitialAd) {

                                }

                                override fun onAdFailed(errorMessage: String?) {

                                }

                                override fun onAdDismissed() {


                                    runOnMain {
                                        NavigationHelper.getNavController(this@FilterFragment).navigateUp()
                                    }


                                }

                                override fun onAdShown() {
                                }
                            })
                        mainActivityViewModel.storage = this
                    }

                }
            }

        } catch (e: Exception) {
        }
        return inflater.inflate(R.layout.fragment_filter, container, false)
    }

    /**
     * Resets filesViewModel's files to an empty list and drops the interstitial reference before
     * the fragment is destroyed.
     */
    override fun onDestroy() {
        filesViewModel.files.value = arrayListOf()
        try {
            interstitialAd = null
        } catch (_: Exception) {
        }
        super.onDestroy()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The adapter toggles the item first, and membership in mSelectedItemsIds then decides whether
     * to add or remove. For example, selecting a.zip with no selection gives [a.zip], and toggling
     * it again removes the entry with the same path, leaving []. A null or empty view model list
     * is replaced by a new list instead of being changed in place. Any failure, such as a null
     * view or a non-FileInfo tag, is swallowed.
     */
    fun toggleSelection(v: View?, position: Int) {
        try {
            val item = v!!.tag as FileInfo

            filteredAdapter?.toggleSelection(item, mainActivityViewModel.repository.cache)

            var selectedFiles = mainActivityViewModel.filteredFiles!!.value

            val isSelected = filteredAdapter?.mSelectedItemsIds?.containsKey(item) == true

            if (isSelected) {
                // File is selected, add it to the list
                if (selectedFiles.isNullOrEmpty()) {
                    selectedFiles = arrayListOf(item)
                } else {
                    selectedFiles.add(item)
                }
            } else {
                // File is deselected, remove the entry with the same path from the list
                val matchingFile = selectedFiles?.findLast { it.filePath.contentEquals(item.filePath) } ?: item
                selectedFiles?.remove(matchingFile)
            }

            selectedFiles?.let {
                mainActivityViewModel.updateFileList( it)
            }

        } catch (_: Exception) {
        }
    }

    /**
     * DEFAULT_INDEX is passed to selectType and, plus one, to SearchViewFocusListener. GRID_LAYOUT
     * and LINEAR_LAYOUT are the values that MODE and the adapter's layoutType take.
     */
    companion object {
        const val DEFAULT_INDEX = 0
        const val GRID_LAYOUT = 1
        const val LINEAR_LAYOUT = 2
    }
}
