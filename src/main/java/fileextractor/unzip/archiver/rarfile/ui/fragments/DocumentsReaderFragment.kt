/*
 * Shows a tabbed browser for one file category (archives, documents or media), picked by the
 * navigation argument read in onCreate. onViewCreated either starts a loader and waits for
 * LiveData results, or builds one child page per file group straight away when data is already
 * present. The child pages are looked up through the fragment tag "f" plus their position, so
 * search, deselection and selection clearing all act on them. Back presses may first show an
 * interstitial ad, prepared in onCreateView and shared through the activity-scoped view model. A
 * bottom panel lists the selected items, and its adapter calls back into the ItemClickListener
 * methods here.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import fileextractor.unzip.archiver.rarfile.AppOpenManager
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.remoteconfig.RemoteAdSettings
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo

import java.io.File

import ads.InterstitialAdHelper
import app.browser.FragmentAdapter
import app.browser.NavigationClickListener
import app.browser.SelectedItemAdapter
import app.callbacks.ArchiveTabs
import app.callbacks.DocumentTabs
import media.MediaTabs
import app.archive.ClickHandler
import app.archive.IconLoader
import app.archive.ResultObserver
import app.fileutil.FileHelper
import app.storage.NavigationHelper
import app.viewmodel.MainViewModel
import app.ui.tasks.ActionDocumentreaderToBottomSheetFilter
import app.ui.tasks.ActionToExtractOperationsArgs
import fragments.DocumentFragment as DocumentAndZipFragment
import app.ui.tasks.updateBothAdapters
import app.ui.tasks.DocumentsObserver
import app.ui.tasks.DocumentsReaderClickListener
import app.ui.tasks.DocumentsReaderFragmentArgs
import app.ui.tasks.FragmentLiveDataObserver
import app.ui.tasks.FragmentObserver
import app.ui.tasks.SettlingStateLogger
import listeners.ItemClickListener
import threading.runOnMain
import androidx.loader.app.LoaderManager
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import com.mg.zeearchiver.dialogs.ClickRouter
import unnamed.FileViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Fragment listing archives, documents or media files in tabs
class DocumentsReaderFragment : Fragment(),
    ItemClickListener {
    /**
     * Adapter of the selected-items list in the bottom panel; it stays null until onViewCreated
     * creates it.
     */
    var filesAdapter: SelectedItemAdapter? = null

    /**
     * Category code from the navigation arguments: 11 for documents, 12 for archives, 13 for
     * media. It picks the title, the loader type and the tab layout.
     */
    var category = 0

    /**
     * Parent job of scope, so cancelling this one job cancels everything launched in scope.
     */
    var coroutineContext: Job = Job()

    var scope: CoroutineScope = CoroutineScope(coroutineContext)

    /**
     * Ad shown on back press. It stays null when ad settings are missing or disabled, or when
     * their setup throws, and back then navigates up directly.
     */
    var interstitialAd: InterstitialAdHelper? = null
    /**
     * When true, back skips the ad and navigates up at once.
     */
    var navigateUpOnBack = false
    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem?=null

    /**
     * Maps view ids to views of the current view hierarchy; onDestroyView empties it so a
     * recreated view never gets old views.
     */
    private val viewCache = mutableMapOf<Int, View>()

    // Cache frequently accessed views
    fun findViewByIdCached(id: Int): View? {
        // A missing view returns null without being cached, so a later call after the view exists
        // can still find and cache it.
        var cached = viewCache[id]
        if (cached == null) {
            cached = this.view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        return cached
    }

    /**
     * Alias of findViewByIdCached, with the same caching and null rules.
     */
    fun findCachedView(id: Int): View? = findViewByIdCached(id)
    /**
     * Loader id shared by initLoader in onViewCreated and destroyLoader in onDestroy; both must
     * use the same value.
     */
    val jobId = 99
    /**
     * Activity-scoped, so the ad helper in storage and the filteredFiles LiveData are shared with
     * other fragments of the activity. The lazy delegate has no locking, so it may only be read
     * from one thread.
     */
    private val fileViewModel: MainViewModel by lazy(LazyThreadSafetyMode.NONE) { getActivityViewModel<MainViewModel>() }

    /**
     * Fragment-scoped model that acts as the loader source and holds the grouped archives,
     * documents, media and the flat files list.
     */
    val documentViewModel: FileViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<FileViewModel>() }

    private val args: DocumentsReaderFragmentArgs by navArgs()

    @JvmField var pagerAdapter: FragmentAdapter? = null
    @JvmField var fileList: ArrayList<FileInfo> =arrayListOf()
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>

    /**
     * Selected entries of the current multi-selection.
     */
    @JvmField var selectedFiles :ArrayList<FileInfo> = arrayListOf()
    /**
     * Archive paths opened from this screen; the newest is inserted at index 0.
     */
    val selectedPaths = ArrayList<String>()

    /**
     * Called by the selected-items adapter when an entry is removed. It drops the row at position
     * and then updates the lists of the visible tab's page.
     */
    override fun onItemDeselected(view: View?, position: Int) {
        try {
            val item = view?.tag as FileInfo
            filesAdapter?.removeItem(position)
            val tabPosition = (findViewByIdCached(R.id.documents_viewpager) as ViewPager2).currentItem
            // The visible page is found by the tag "f" plus the ViewPager2 current item, for
            // example "f2" for the third tab.
            val documentFragment = childFragmentManager.findFragmentByTag("f$tabPosition") as DocumentAndZipFragment
            // Runs on the main dispatcher inside the child's own lifecycle scope and error
            // handler, so the work stops when that page is destroyed.
            documentFragment.lifecycleScope.launch(Dispatchers.Main + documentFragment.errorHandler) {
                documentFragment.updateBothAdapters(item)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Opens a tapped FileInfo by type. Archives go to the extract screen, APKs to the package
     * installer, and anything else to an app that can view it.
     */
    override fun onItemClick(view: View?, position: Int) {
        try {
            val fileHolder = view!!.tag
            if (fileHolder is FileInfo) {
                if (fileHolder.isArchive()) {
                    val path = fileHolder.filePath
                    // Extract arguments: the archive path, a true flag and the string "parent".
                    val a=ActionToExtractOperationsArgs(path,true,"parent")
                    NavigationHelper.navigate(view.findNavController(), a)
                    // Recorded only after navigate returns, so a navigation that throws leaves
                    // selectedPaths unchanged.
                    selectedPaths.add(0,fileHolder.filePath)

                } else if (fileHolder.isApk()) {
                    val a =File(fileHolder.filePath)
                    FileHelper.installPackage(a,requireContext())
                } else {
                    val a =File(fileHolder.filePath)
                    FileHelper.openFile(a, requireContext(), requireActivity())
                }
            }
        }catch (_:Exception){
            // Any failure above, such as a null view or a failing open or install, shows a short
            // error toast. The toast call is guarded as well, because a detached fragment has no
            // context.
            try{
                Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }catch (_:Exception){

            }
        }
    }

    override fun onItemSelected(view: View?, position: Int) {

    }

    override fun onItemLongClick(view: View?, position: Int) {

    }

    override fun onItemHeaderClick(view: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The category comes from the navigation arguments, so it is set before onCreateView reads
        // it for the title.
        val fragmentType = args
        category = fragmentType.fragmentType
        // Bound to this fragment's lifecycle, so the handler is removed when the fragment is
        // destroyed and stops taking back presses.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While an app-open ad is pending, back is consumed and nothing happens.
                if (AppOpenManager.isAppOpenPending) {
                    return
                }
                if (navigateUpOnBack) {
                    NavigationHelper.findNavController(this@DocumentsReaderFragment).navigateUp()
                } else {
                    // If interstitialAd is null, or the call yields null, the screen navigates up
                    // at once. Otherwise leaving is left to the ad's onAdDismissed callback, which
                    // also navigates up.
                    interstitialAd?.showAd(false)
                        ?: NavigationHelper.findNavController(this@DocumentsReaderFragment).navigateUp()
                }
            }
        })
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_for_documents, menu)

        searchMenuItem = menu.findItem(R.id.search_items)
        // The search field is the action view of the search item in menu_for_documents.
        searchView = searchMenuItem?.actionView as SearchView
        
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                try {
                    // Each change of text filters only the page that is showing; the other pages
                    // are reset in onPageSelected.
                    val tabPosition = (findViewByIdCached(R.id.documents_viewpager) as ViewPager2).currentItem
                    val fragment = childFragmentManager.findFragmentByTag("f$tabPosition")

                    (fragment as DocumentAndZipFragment).filterByName(newText)

                } catch (_: Exception) {
                }
                // Returning false lets SearchView keep its default handling of the text.
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })

    }

    /**
     * Prepares the back-press interstitial when the remote flag allows it, then sets the action
     * bar title for the category and inflates the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        try {
            val repositoryStatus = fileViewModel.repository.adSettings
            // The ad is set up only when the remote settings LiveData already has a value. A
            // missing flag throws at the !! and is swallowed, which leaves interstitialAd null.
            if (repositoryStatus!=null && repositoryStatus!!.value != null) {
                if ((repositoryStatus!!.value as RemoteAdSettings?)?.admob_files_backpress_interstitial_ad!!.show) {
                    // Reuses the helper stored in the activity view model if it already has an ad,
                    // so the ad is not loaded again each time this screen opens.
                    if (fileViewModel.storage!=null && fileViewModel.storage!!.interstitialAd!= null){
                        interstitialAd = fileViewModel.storage
                        // Replaces the callback of the shared helper so that dismissal navigates
                        // up from this fragment.
                        interstitialAd?.callback = object  : InterstitialAdHelper.InterstitialCallback{
                            override fun onAdFailed(error: String?) {
                            }

                            override fun onAdShown() {
                            }

                            override fun onAdDismissed() {
                                runOnMain {
                                    // Clearing the shared storage after the ad is shown makes the
                                    // next screen load a new ad instead of reusing the spent one.
                                    fileViewModel.storage = null
                                    NavigationHelper.findNavController(this@DocumentsReaderFragment).navigateUp()
                                }
                            }

                            override fun onAdLoaded(ad: InterstitialAd) {
                            }

                        }
                    } else {
                        // No stored ad is available, so a new helper is created and loaded with
                        // the back-press ad unit id. It is then stored for reuse.
                        interstitialAd = InterstitialAdHelper(activity!!)
                        val adId = getString(R.string.Admob_Files_Backpress_Interstitial_ad)
                        InterstitialAdHelper.load(interstitialAd!!, adId, object : InterstitialAdHelper.InterstitialCallback {
                            override fun onAdFailed(error: String?) {

                            }

                            override fun onAdShown() {
                            }

                            override fun onAdDismissed() {
                                runOnMain {
                                    fileViewModel.storage = null
                                    NavigationHelper.findNavController(this@DocumentsReaderFragment).navigateUp()
                                }
                            }

                            override fun onAdLoaded(ad: InterstitialAd) {

                            }

                        })
                        // Stored at once, before loading finishes; a later screen checks its
                        // interstitialAd field to decide whether to reuse it.
                        fileViewModel.storage = interstitialAd
                    }
                }
            }
        }catch (_:Exception){
        }

        // An unknown category leaves the action bar title unchanged.
        if (category==12){
            (activity as MainActivity).supportActionBar?.title = getString(R.string.archives)

        }else if (category==11){
            (activity as MainActivity).supportActionBar?.title = getString(R.string.documents)

        }else if (category==13){
            (activity as MainActivity).supportActionBar?.title = getString(R.string.media)
        }
        return inflater.inflate(R.layout.fragment_documents_reader, container, false)
    }

    override fun onDestroy() {
        try {
            // Drops the loader started in onViewCreated under jobId. The call is guarded because
            // no loader may exist, for example when the data was already present.
            LoaderManager.getInstance(this).destroyLoader(jobId)
        }catch (_:Exception){
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.document_click -> {
                // Opens the filter bottom sheet with argument 1. The pager view is used only to
                // find the NavController.
                val a = ActionDocumentreaderToBottomSheetFilter(1)
                val view=findViewByIdCached(R.id.documents_viewpager) as ViewPager2
                NavigationHelper.navigate(view.findNavController(), a)
                return true

            }
            // The up button is not handled here and falls through to super.
            android.R.id.home->{
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the loading view, attaches the pager adapter and fills the tabs for the category,
     * either at once or after a loader delivers data. It then wires the search reset, the bottom
     * panel, the selection buttons and the tab fonts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loadingView = findViewByIdCached(R.id.loading_view) as RelativeLayout
        NavigationHelper.show(loadingView)
        // The pager adapter uses the child fragment manager, which is why pages can later be found
        // in childFragmentManager by their "f" tags.
        pagerAdapter = FragmentAdapter(childFragmentManager, lifecycle)
        (findViewByIdCached(R.id.documents_viewpager) as ViewPager2).adapter = pagerAdapter
        // Set up before any page is built; the call receives the context.
        IconLoader.initialize(context)
        when(category){
            12-> {
                // With an empty fileList, the archives are loaded by a loader and the tabs are
                // built by the observer. Otherwise the tabs are built from the grouped data
                // already in documentViewModel.
                if (fileList.isEmpty()) {
                    try {
                         LoaderManager.getInstance(this).initLoader(
                                 jobId, null,
                                 documentViewModel.apply { selectType("RAR1",12) }
                         )
                    } catch (_: Exception) {}

                    val data = documentViewModel.archives.value
                    // Clears an old value so the observer does not start with stale archive
                    // groups.
                    data?.clear()

                    documentViewModel.archives.observe(viewLifecycleOwner, ResultObserver(this, 1))

                }else {

                    // s counts the groups, names each tab by its index and adds the extra "All"
                    // page once, before the first group.
                    var s = 0
                    documentViewModel.archives.value?.forEach {
                        val data = it as ArrayList<FileInfo>

                        if (s==0) {
                            val newInstance = DocumentAndZipFragment()
                            val bundle = Bundle()
                            // The All page gets a copy of the flat files list rather than one
                            // group.
                            bundle.putParcelableArrayList("arraylist_of_data", ArrayList(documentViewModel.files.value))
                            bundle.putString("FName", "All")
                            newInstance.arguments = bundle
                            pagerAdapter?.fragments?.add(newInstance)
                        }

                        val newInstance = DocumentAndZipFragment()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("arraylist_of_data", data)
                        // Groups are named in order Zip, RAR, 7z, Tar. With four groups the pager
                        // gets five pages: All, Zip, RAR, 7z, Tar. A fifth group would get no
                        // FName.
                        when (s) {
                            0 -> {
                                bundle.putString("FName", "Zip")
                            }
                            1 -> {
                                bundle.putString("FName", "RAR")
                            }
                            2 -> {
                                bundle.putString("FName", "7z")
                            }
                            3 -> {
                                bundle.putString("FName", "Tar")
                            }
                        }

                        newInstance.arguments = bundle
                        pagerAdapter?.fragments?.add(newInstance)
                        s++
                    }


                    (findViewByIdCached(R.id.documents_tablayout) as TabLayout).tabMode = TabLayout.MODE_FIXED

                    // Connects the tab strip to the pager after all pages are added;
                    // ArchiveTabs.FIRST_MODE provides the tab setup.
                    TabLayoutMediator(
                            (findViewByIdCached(R.id.documents_tablayout)) as TabLayout,
                            (findViewByIdCached(R.id.documents_viewpager)) as ViewPager2,
                            ArchiveTabs.FIRST_MODE
                    ).attach()
                    // Gives the first tab bold text and the rest medium text, to match the fonts
                    // used by the tab listener below.
                    updateTabTypefaces()
                    val loadingLayout = findViewByIdCached(R.id.loading_view) as RelativeLayout
                    NavigationHelper.hide(loadingLayout)
                }
            }
            11-> {
                // Same flow as archives, with the DOCUMENTS type and code 11, and a different
                // observer.
                if (fileList.isEmpty()) {
                    try {
                        LoaderManager.getInstance(this).initLoader(jobId, null, documentViewModel.apply { selectType("DOCUMENTS",11) })
                    } catch (_: Exception) {

                    }

                    val data = documentViewModel.documents.value
                    data?.clear()
                    documentViewModel.documents.observe(this.viewLifecycleOwner, FragmentLiveDataObserver(this, 1))
                }else{
                    var s = 0
                    documentViewModel.documents.value?.forEach {
                        val data = it as ArrayList<FileInfo>

                        if (s==0) {
                            val newInstance = DocumentAndZipFragment()
                            val bundle = Bundle()
                            bundle.putParcelableArrayList("arraylist_of_data", ArrayList(documentViewModel.files.value))
                            bundle.putString("FName", "All")
                            newInstance.arguments = bundle
                            pagerAdapter?.fragments?.add(newInstance)
                        }

                        val newInstance = DocumentAndZipFragment()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("arraylist_of_data", data)
                        // Document groups are named in order Word, Excel, PDF, PPT, TXT, after the
                        // leading All page. That gives up to six pages, so the strip scrolls
                        // rather than staying fixed.
                        when (s) {
                            0 -> {
                                bundle.putString("FName", "Word")
                            }
                            1 -> {
                                bundle.putString("FName", "Excel")
                            }
                            2 -> {
                                bundle.putString("FName", "PDF")
                            }
                            3 -> {
                                bundle.putString("FName", "PPT")
                            }
                            4 -> {
                                bundle.putString("FName", "TXT")
                            }
                        }

                        newInstance.arguments = bundle
                        pagerAdapter?.fragments?.add(newInstance)
                        s++
                    }
                    (findViewByIdCached(R.id.documents_tablayout) as TabLayout).tabMode =
                        TabLayout.MODE_SCROLLABLE
                    TabLayoutMediator(
                        (findViewByIdCached(R.id.documents_tablayout))as TabLayout,
                        (findViewByIdCached(R.id.documents_viewpager))as ViewPager2,
                        DocumentTabs.FIRST_MODE
                    ).attach()
                    updateTabTypefaces()

                    val loadingLayout = findViewByIdCached(R.id.loading_view) as RelativeLayout
                    NavigationHelper.hide(loadingLayout)

                }
            }
            13->{
                // Media uses the MEDIA type and code 13, and a DocumentsObserver with code 0.
                if (fileList.isEmpty()) {
                    try {
                         LoaderManager.getInstance(this).initLoader(
                                 jobId, null,
                                 documentViewModel.apply { selectType("MEDIA",13) }
                         )
                    } catch (_: Exception) {

                    }

                    val data = documentViewModel.media.value
                    data?.clear()
                    documentViewModel.media.observe(this.viewLifecycleOwner, DocumentsObserver(this, 0))
                }else{
                    var s = 0
                    // Media gets no All page; its groups are named Photos, Videos, Audios by
                    // index.
                    documentViewModel.media.value?.forEach {
                        val data = it as ArrayList<FileInfo>

                        val newInstance = DocumentAndZipFragment()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("arraylist_of_data", data)
                        when (s) {
                            0 -> {
                                bundle.putString("FName", "Photos")
                            }
                            1 -> {
                                bundle.putString("FName", "Videos")
                            }
                            2 -> {
                                bundle.putString("FName", "Audios")
                            }
                        }

                        newInstance.arguments = bundle
                        pagerAdapter?.fragments?.add(newInstance)
                        s++
                    }

                    (findViewByIdCached(R.id.documents_tablayout) as TabLayout).tabMode = TabLayout.MODE_FIXED
                    TabLayoutMediator(
                        findViewByIdCached(R.id.documents_tablayout) as TabLayout,
                        findViewByIdCached(R.id.documents_viewpager) as ViewPager2,
                        MediaTabs
                    ).attach()
                    updateTabTypefaces()

                    val loadingLayout = findViewByIdCached(R.id.loading_view) as RelativeLayout
                    NavigationHelper.hide(loadingLayout)
                }
            }
        }
        (findViewByIdCached(R.id.documents_viewpager) as ViewPager2).offscreenPageLimit = 4



        (findViewByIdCached(R.id.documents_viewpager) as ViewPager2).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Moving to another page while search is open closes the search and resets every page,
            // so no page keeps a filter for a query that is no longer shown.
            override fun onPageSelected(position: Int) {
                try {
                    val searchViewObj = searchView ?: return
                    if (!searchViewObj.isIconified) {
                        searchViewObj.onActionViewCollapsed()
                        searchMenuItem?.collapseActionView()
                        refreshChildSearch()

                    }
                }catch (_:Exception){
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}

        })


        // Initialize BottomSheetBehavior for the bottom panel
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.bottomSheet_)
        // The panel starts hidden; the !! throws if the layout has no bottomSheet_ view.
        bottomSheetBehavior = BottomSheetBehavior.from(constraintLayout!!).apply {

            // Hide the bottom sheet by default
            this.state = BottomSheetBehavior.STATE_HIDDEN
        }

        // Callback for bottom sheet state changes
        bottomSheetBehavior.addBottomSheetCallback(SettlingStateLogger())


        (findViewByIdCached(R.id.all_files) as RecyclerView).setHasFixedSize(true)
        (findViewByIdCached(R.id.all_files) as RecyclerView).layoutManager =
            LinearLayoutManager(context)
        // This fragment is the click listener of the adapter, so removals in the panel come back
        // as onItemDeselected.
        filesAdapter = SelectedItemAdapter(activity, this)
        (findViewByIdCached(R.id.all_files) as RecyclerView).adapter =
            filesAdapter

        (findViewByIdCached(R.id.constraintLayout_selected_items_documents) as ConstraintLayout).setOnClickListener(ClickHandler(this, 3))


        // Clear selected items
        (findViewByIdCached(R.id.clear_all_selected) as TextView).setOnClickListener(DocumentsReaderClickListener(this, 1))

        (findViewByIdCached(R.id.view_multi_selection_options_document) as ConstraintLayout).setOnClickListener(
            NavigationClickListener.DOCUMENTS_LISTENER
        )


        // Observe filtered files
        val filteredFiles = fileViewModel.filteredFiles
        // Filter results are shared through the activity view model and observed only while this
        // view exists.
        filteredFiles!!.observe(viewLifecycleOwner, FragmentObserver(this, 2))




        (findViewByIdCached(R.id.textView_multi_select_more_documents) as TextView).setOnClickListener(
            DocumentsReaderClickListener(this, 0)
        )

        (findViewByIdCached(R.id.textView_multi_select_compress_document) as TextView).setOnClickListener(
            ClickRouter(this, 4)
        )


        (findViewByIdCached(R.id.documents_tablayout) as TabLayout).addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            // Reaches into the tab strip, the first child of TabLayout, takes the tab view at the
            // tab's position and sets the font of its child at index 1. Any layout that does not
            // match throws and is ignored.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                try {
                    val firstParentChild = (findViewByIdCached(R.id.documents_tablayout) as TabLayout)
                        .getChildAt(0) as ViewGroup?
                    val child = firstParentChild!!.getChildAt(tab!!.position) as LinearLayout
                    (child.getChildAt(1) as TextView).typeface =
                        Typeface.create("sans-serif-medium", Typeface.NORMAL)

                }catch (_:Exception){
                }
            }
            // The selected tab gets bold sans-serif, the same style updateTabTypefaces gives tab
            // 0.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                try {
                    val firstParentChild = (findViewByIdCached(R.id.documents_tablayout) as TabLayout)
                        .getChildAt(0) as ViewGroup?
                    val child = firstParentChild!!.getChildAt(tab!!.position) as LinearLayout
                    (child.getChildAt(1) as TextView).typeface =
                        Typeface.create("sans-serif", Typeface.BOLD) //bold font

                }catch (_:Exception){
                }
            }
        })


    }

    /**
     * Ends multi-selection in this order: clear the shared selection, reset the mode, clear each
     * page's marks, then hide the multi-select bar.
     */
    fun clearSelection() {
        try {
            fileViewModel.clearSelectedFiles()

            fileViewModel.resetSelectionMode()

            clearAllTabSelections()

            (findViewByIdCached(R.id.view_multi_selection_options_document) as ConstraintLayout).visibility =
                View.GONE

        } catch (_: Exception) {
        }
    }


    // End of multi-selection process
    private fun clearAllTabSelections() {
        try {
            // A page that cannot be found is skipped, and the loop goes on to the later pages.
            pagerAdapter?.fragments?.forEachIndexed { index, _ ->
            // Find the corresponding fragment using the ViewPager2 tag
                val tag = "f$index"
                // The safe cast gives null for a page that is missing or of another type, and that
                // page is skipped.
                val adapter = (childFragmentManager.findFragmentByTag(tag) as? DocumentAndZipFragment)?.adapter
                if (adapter != null) {
                    // radioEnabled is reset before the lists are cleared, so the redraw from
                    // notifyDataSetChanged sees the reset.
                    adapter.radioEnabled = true
                    adapter.mSelectedItemsIds.clear()
                    adapter.alreadySelectedList.clear()
                    adapter.notifyDataSetChanged()
                }
            }
        } catch (_: Exception) {}
    }


    /**
     * Calls showSortedFiles on each page by tag. The hard cast throws for a page that cannot be
     * found, and the exception ends the loop.
     */
    private fun refreshChildSearch() {
        try {
            pagerAdapter?.fragments?.forEachIndexed { index, _ ->
                val tag = "f$index"
               (childFragmentManager.findFragmentByTag(tag) as DocumentAndZipFragment).showSortedFiles()
            }
        } catch (_: Exception) {
        }
    }
    /*Apply customs font style to every tab layout*/
    fun updateTabTypefaces() {
        // Walks the tabs by index through the same strip path as the tab listener, with bold for
        // index 0 and medium for the rest. This makes the first-selected tab look the same as a
        // tab chosen later.
        try {
            val fragmentList = pagerAdapter?.fragments!!
            val length = fragmentList.size
            for (i: Int in 0..length) {
                val tab = (findViewByIdCached(R.id.documents_tablayout) as TabLayout).getTabAt(i)

                val firstParentChild =
                    (findViewByIdCached(R.id.documents_tablayout) as TabLayout).getChildAt(0) as ViewGroup
                val child = firstParentChild.getChildAt(tab!!.position) as LinearLayout
                val textView = (child.getChildAt(1) as TextView)

                if (i == 0) {
                    textView.typeface =
                        Typeface.create("sans-serif", Typeface.BOLD) //bold font
                } else {
                    textView.typeface =
                        Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * The old views belong to the destroyed hierarchy, so the cache is emptied; the next view is
     * looked up again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object
}
