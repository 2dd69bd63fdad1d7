/*
 * Shows the compression and extraction history in two swipeable tabs, plus a bottom sheet for
 * acting on the currently selected items. onViewCreated builds two HistoryItemFragment pages, each
 * told its HistoryType through the "Fragment_type" argument, and wires up the tab labels and the
 * bold or normal tab typefaces. It also subscribes to the view model's clearedFlag and
 * filteredFiles, so the sheet hides or refreshes as they change. The sheet's buttons lead to
 * extraction, compression, more options or a full reset. resetMultiSelection and onItemDeselected
 * both reload the view model's file list and then ask every page to update its empty state, while
 * the toolbar search sends each keystroke to whichever page is showing.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.browser.FragmentListAdapter
import app.browser.SelectedItemAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import listeners.ItemClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.archive.IconLoader
import app.viewmodel.MainViewModel
import app.ui.ClickRouter
import app.ui.tasks.ActionHistoryToNewCompressionDirections
import app.ui.tasks.ActionToExtractArgs
import app.ui.tasks.FragmentLiveDataObserver
import app.ui.tasks.HistoryItemFragment
import android.os.Environment
import androidx.navigation.fragment.findNavController
import com.google.gson.Gson

/**
 * Implements ItemClickListener so the SelectedItemAdapter in the bottom sheet can report item
 * events back here; of those callbacks, only onItemDeselected does any work.
 */
class HistoryDetailFragment : Fragment(), ItemClickListener {
    /**
     * Resolved lazily through Koin on first access, so it is only usable once the fragment is
     * attached.
     */
    val viewModel: MainViewModel by viewModel()
    /**
     * Assigned in onViewCreated; calling getPagerAdapter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pagerAdapter: FragmentListAdapter
    /**
     * Index 0 holds the Compress page and index 1 the Extract page, and the tab labels and the
     * search filter both depend on that order.
     */
    private val fragmentList = ArrayList<Fragment>()
    lateinit var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>
    /**
     * Exposed as a plain field for Java callers; it stays null until onViewCreated creates the
     * adapter.
     */
    @JvmField var fileListAdapter: SelectedItemAdapter? = null
    /**
     * Both search fields are set in onCreateOptionsMenu and stay null until the menu is built.
     */
    var searchView: SearchView? = null
    var searchFilterItem : MenuItem? = null



    fun getPagerAdapter(): FragmentListAdapter {
        return pagerAdapter
    }

    /**
     * Returns null when the fragment has no view yet or no view carries that id.
     */
    fun getCachedView(id: Int): View? = view?.findViewById(id)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history_detail, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cleared first so that recreating the view does not append a second pair of pages.
        fragmentList.clear()

        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById<ConstraintLayout>(R.id.bottomSheet_)!!)

        IconLoader.initialize(context)

        pagerAdapter = FragmentListAdapter(
          childFragmentManager,lifecycle
        )
        // The page reads its history kind from the "Fragment_type" int, which carries
        // HistoryType.value.
        fragmentList.add(HistoryItemFragment().apply {
            arguments = Bundle().apply { putInt("Fragment_type", HistoryType.Compress.value) }
        })
        fragmentList.add(HistoryItemFragment().apply {
            arguments = Bundle().apply { putInt("Fragment_type", HistoryType.Extract.value) }
        })
        pagerAdapter.listOfFragments = fragmentList
        requireView().findViewById<ViewPager2>(R.id.history_viewpager).adapter = pagerAdapter
        // TabLayoutMediator requires the pager adapter to be set before attach(), which is why the
        // adapter assignment comes first; positions other than 0 and 1 get an empty label.
        TabLayoutMediator(
            requireView().findViewById(R.id.history_tablayout),
            requireView().findViewById(R.id.history_viewpager)
        ) { tab, position ->
            tab.text = when (position) {
                0 -> {
                    getString(R.string.history_tab_compress)
                }

                1 -> {
                    getString(R.string.history_tab_extract)
                }

                else -> {
                    ""
                }
            }
        }.attach()

        requireView().findViewById<TabLayout>(R.id.history_tablayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Child 1 of the tab view is taken as its label; the as? casts make this a no-op
                // if that child is not a TextView.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    ((tab?.view as? ViewGroup)?.getChildAt(1) as? TextView)?.typeface =
                        Typeface.create("sans-serif", Typeface.BOLD)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    ((tab?.view as? ViewGroup)?.getChildAt(1) as? TextView)?.typeface =
                        Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        // Gives the tabs their starting typefaces before any selection event fires; any exception
        // thrown here is discarded, and the tabs keep their default fonts.
        try { // Initializing tab layout and count child of it
            val pageCount =
                requireView().findViewById<TabLayout>(R.id.history_tablayout).childCount

            for (i in 0..pageCount) {
                val tab =
                    requireView().findViewById<TabLayout>(R.id.history_tablayout).getTabAt(i)

                // Initializing view group
                val vg = requireView().findViewById<TabLayout>(R.id.history_tablayout)
                    .getChildAt(0) as ViewGroup

                // Initializing child view group
                // It largely depends on the
                // type of layout use din xml file
                val vgTab = vg.getChildAt(tab!!.position) as LinearLayout

                // Initializing text view with the currently
                // active tab in the app UI in our xml file
                val tabChildCount = vgTab.getChildAt(1)
                val tabTextView = tabChildCount as TextView
                // Tab 0 is made bold because the pager starts on the first page, matching what
                // onTabSelected would do.
                if (i == 0) {
                    // Changing the text font
                    tabTextView.typeface = Typeface.create("sans-serif", Typeface.BOLD)
                } else {
                    // Changing the text font
                    tabTextView.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                }
            }
        } catch (e: Exception) {
            null
        }
        // Any emission hides the sheet; the emitted value itself is ignored.
        viewModel.clearedFlag.observe(viewLifecycleOwner) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // filteredFiles must be non-null by this point. Each change refills the selected-items
        // list, its count and the options bar.
        viewModel.filteredFiles!!.observe(viewLifecycleOwner) {
            FragmentLiveDataObserver(this, 2).onChanged(it)
            fileListAdapter?.notifyDataSetChanged()
        }
        // The sheet starts hidden and only becomes visible once a selection shows it.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // Fixed size lets the RecyclerView skip re-measuring itself when its items change.
        requireView().findViewById<RecyclerView>(R.id.all_files).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.all_files).layoutManager = LinearLayoutManager(context)
        // The adapter gets this fragment as its listener, so deselections come back to
        // onItemDeselected.
        fileListAdapter = SelectedItemAdapter(activity, this@HistoryDetailFragment)
        requireView().findViewById<RecyclerView>(R.id.all_files).adapter = fileListAdapter


      
        //================================================
        // selected items header listener
        requireView().findViewById<ConstraintLayout>(R.id.constraintLayout_selected_items_1)!!
            .setOnClickListener {
                // Toggles the sheet: expanded becomes collapsed, and every other state, including
                // hidden, becomes expanded.
                bottomSheetBehavior.state =
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        BottomSheetBehavior.STATE_EXPANDED
                    }
            }

        //================================================
        // close bottom selection layout (textview)
        requireView().findViewById<TextView>(R.id.clear_all_selected).setOnClickListener {
            // Hides the sheet, sets the count to 0 and hides the options bar before
            // resetMultiSelection clears the view model state.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            requireView().findViewById<TextView>(R.id.textView_multi_select_count).text = 0.toString()

            requireView().findViewById<ConstraintLayout>(R.id.view_multi_selection_options).visibility = View.GONE

            resetMultiSelection()
        }


        //================================================
        // more options in bottom sheet (textview)
        requireView().findViewById<TextView>(R.id.textView_multi_select_more_1).setOnClickListener {
            ClickRouter(this, 8).onClick(it)
        }

        //================================================
        // extract title in bottom sheet (textview)
        requireView().findViewById<TextView>(R.id.textView_multi_select_extract).setOnClickListener {
            val selected = viewModel.filteredFiles?.value ?: return@setOnClickListener
            // Navigation happens only when exactly one item is selected; a null list or two or
            // more items leave the click with no effect.
            if (selected.size == 1) findNavController().navigate(ActionToExtractArgs(selected[0].filePath, true, "parent"))
        }

        //================================================
        // compress title in bottom sheet (textview)
        requireView().findViewById<TextView>(R.id.textView_multi_select_compress_1).setOnClickListener {
            // The selected paths are serialised as a JSON array, for example ["/a.zip","/b.txt"],
            // and passed with the external storage root as the second argument.
            val paths = viewModel.filteredFiles?.value?.map { it.filePath } ?: return@setOnClickListener
            findNavController().navigate(ActionHistoryToNewCompressionDirections(Gson().toJson(paths), Environment.getExternalStorageDirectory().path))
        }




    }

    /**
     * Clears the history, reloads the file list, then refreshes each page's empty state, so the
     * pages see the reloaded data. If any step throws, for example because a page is not found
     * under its tag, the remaining steps are skipped, and that includes hiding the options bar.
     */
    fun resetMultiSelection(){
        try {
            viewModel.clearHistory()

            viewModel.loadFileList()
            // Each page is looked up by the tag "f" followed by its index, so the pager must
            // already have created that page under that tag.
            getPagerAdapter().listOfFragments.forEachIndexed{i, fragment ->
                (childFragmentManager.findFragmentByTag("f$i") as HistoryItemFragment)
                .updateEmptyState()
            }

            requireView().findViewById<ConstraintLayout>(R.id.view_multi_selection_options).visibility = View.GONE

        }

        catch (e: Exception) {
           null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked and the search filter does not
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the search filter menu.
        inflater.inflate(R.menu.filter_menu, menu)
       
        // The filter menu must contain search_filter with a SearchView action view, or the !! and
        // the cast throw here.
        searchFilterItem = menu.findItem(R.id.search_filter)
        searchView = searchFilterItem!!.actionView as SearchView

        // Losing focus collapses the item, and the collapse listener then iconifies the SearchView
        // again.
        searchView?.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                searchFilterItem?.collapseActionView()
            }
        }
        searchFilterItem?.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Expanding opens the SearchView and focuses it for typing; returning true lets
                // the expansion go ahead.
                searchView?.isIconified = false
                searchView?.requestFocusFromTouch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                searchView?.isIconified = true
                return true
            }
        })
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Filters the page the pager is showing: on the Extract tab (currentItem 1),
                // typing "zip" calls filterHistory("zip") on listOfFragments[1]. Exceptions raised
                // while filtering are discarded.
                val viewPager = view?.findViewById<ViewPager2>(R.id.history_viewpager)
                viewPager?.apply {
                    try {
                        if (currentItem == 0){
                            (getPagerAdapter().listOfFragments[0] as HistoryItemFragment).filterHistory(newText)
                        }else{
                            (getPagerAdapter().listOfFragments[1] as HistoryItemFragment).filterHistory(newText)
                        }
                          }
                    catch (e: Exception){

                    }
                 }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
               // Returning true marks the submit as handled, so nothing else runs on Enter.
               return true
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onItemSelected(view: View?, position: Int) {

    }

    override fun onItemDeselected(view: View?, position: Int) {
        // Reaches the history screen through the activity's nav host, taking the first child
        // fragment of nav_host_fragment as a HistoryDetailFragment.
        val nestedFragment = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.get(0) as HistoryDetailFragment


        try {
            // The deselected item's filePath, found by position in the adapter's items, is removed
            // from the repository's favoritePaths. The file list then reloads and each page
            // updates its empty state, and exceptions from any of these steps are discarded.
            val activeFragment = nestedFragment.viewModel.repository.favoritePaths


            val currentFile = nestedFragment.fileListAdapter?.items?.get(position)?.filePath
            activeFragment.remove(currentFile)

            nestedFragment.viewModel.loadFileList()
            nestedFragment.getPagerAdapter().listOfFragments.forEachIndexed{i, fragment ->
                (nestedFragment.childFragmentManager.findFragmentByTag("f$i") as HistoryItemFragment)
                    .updateEmptyState()
            }


        } catch (e: Exception) {
        }
    }

    override fun onItemClick(view: View?) {

    }

    override fun onItemLongClick(view: View?, position: Int) {

    }

    override fun onItemOptionsClick(view: View?, position: Int) {

    }
}
