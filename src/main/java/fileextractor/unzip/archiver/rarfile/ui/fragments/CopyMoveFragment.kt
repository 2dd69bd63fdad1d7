/*
 * Lets the user browse device folders to pick a destination, then copies, moves, extracts or
 * compresses the selected paths into it. Navigation arguments supply the selected paths, the
 * action label and an optional start location. onViewCreated sets up the list, breadcrumbs and
 * action button, and navigateTo loads each folder through the shared view model or a storage
 * access prompt. Folder taps push a breadcrumb and save the scroll position keyed by path, while
 * back presses pop breadcrumbs and rebuild the path from them. Copy and move run as an observed
 * WorkManager job with a progress dialog; extract and compress are task objects launched on the
 * fragment's own coroutine scope.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.l4digital.fastscroll.FastScrollRecyclerView
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.MyWorker
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollGridLayoutManager
import fileextractor.unzip.archiver.rarfile.ui.layoutmanagers.CustomScrollLinearLayoutManager
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import app.browser.DialogFileAdapter
import adapters.FileViewType
import ads.InterstitialAdHelper
import archiver.FileSelection
import compression.CompressTask
import app.ui.tasks.CopyMoveItemCallback
import app.ui.tasks.CopyMoveFragmentArgs2
import app.ui.tasks.CopyMoveListCoroutine
import app.ui.tasks.CopyMoveResultObserver2
import app.ui.tasks.CopyMoveDirLambda
import dialogs.PathPermissionDialog
import app.storage.showError
import app.fileutil.ExtractTask
import app.fileutil.FileHelper
import helpers.FileOpenHelper
import utils.openSafFolder
import app.archive.IconLoader
import listeners.ItemClickListener
import search.SearchCloseListener
import app.storage.StorageUtils
import app.viewmodel.MainViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File

class CopyMoveFragment : Fragment(), ItemClickListener {
    private val job: Job = Job()
    /**
     * Scope owned by this fragment; onDestroy cancels it, so pasteFiles can no longer launch on it
     * afterwards.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Starts at the external storage root. onViewCreated replaces it with the parent of
     * initialPath when one is given, and pasteFiles, folder creation, sort reloads and back
     * handling read it as the target folder.
     */
    @JvmField var destinationPath: String? = Environment.getExternalStorageDirectory().path
    var isMove: Boolean = false
    var titleText: String = ""
    /**
     * The view whose tag selects the branch in pasteFiles; the action button's click sets it.
     */
    var actionView: View? = null
    var selectedFile: File? = null
    /**
     * Extra argument handed to compression, taken from the nameStr argument or empty.
     */
    var extraPath: String = ""
    /**
     * Swallows every exception from the coroutines it is added to, so failures in extract and
     * compress launches and in sort-order collection are dropped without notice.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    /**
     * Chooses between the Android/data and Android/obb trees when a tapped folder lacks permission
     * in onItemClick.
     */
    @JvmField var useDataDir = false
    private lateinit var searchView: SearchView
    private var searchOpened: Boolean = false
    private var searchMenuItem: MenuItem? = null
    /**
     * Absolute paths picked for the operation, filled from the JSON navigation argument; the first
     * entry is also the file handed to extract or compress.
     */
    var selectedPaths = ArrayList<String>()
    /**
     * Recomputed by pasteFiles before each copy or move; it sizes the progress bar and goes to the
     * worker as total_selected_files.
     */
    var fileCount = 0
    private val args: CopyMoveFragmentArgs2 by navArgs()
    var fileListType: FileViewType = FileViewType.CARD_LIST
    /**
     * Holds either the list or the grid manager; saveScrollState casts it according to
     * fileListType.
     */
    lateinit var linearLayoutManagerList: LinearLayoutManager

    /**
     * Start location from the navigation arguments. When it is set, browsing begins in its parent
     * folder, and back at the root returns a fragment result instead of leaving through the
     * activity.
     */
    var initialPath: String? = null

    @JvmField var breadcrumbPath: String? = null

    /**
     * Passed to loadFilesInPath on every navigation, and replaced by each value from the sort
     * preference flow, which also reloads the folder.
     */
    @JvmField var sortOrder: String = "BY_NAMEASCENDING"

    /**
     * Saved list positions keyed by folder path, each a Bundle holding index and top as written by
     * saveScrollState.
     */
    val scrollPositions = HashMap<String, Bundle>()
    // The list restorers read the saved positions under this name: the same map
    @JvmField val scrollStates = scrollPositions

    /**
     * Obtained through Koin's sharedViewModel, so it is scoped to the host activity rather than
     * this fragment.
     */
    val viewModel: MainViewModel by sharedViewModel()
    var filteredList = ArrayList<FileInfo>()

    /**
     * Names of the folders below internal storage, one per pushed breadcrumb, in the order they
     * were entered.
     */
    val breadcrumbSegments = ArrayList<String>()
    var breadcrumbsView: BreadcrumbsView? = null
    private var myArgs: Array<String> = emptyArray()

    /**
     * Last folder tapped; the permission dialog callback reads its filePath when building the
     * document id.
     */
    var currentModel: FileInfo = FileInfo()
    val currentInfo: FileInfo?
        get() = currentModel

    @JvmField var progressDialog: AlertDialog? = null
    var workManager: WorkManager? = null
    /**
     * Set by pasteFiles for each copy or move; the dialog's cancel button stops the job by this
     * request's id.
     */
    var workRequest: OneTimeWorkRequest? = null

    /**
     * Kept only when the extract interstitial is set up in onViewCreated.
     */
    var adHelper: InterstitialAdHelper? = null

    /**
     * Opens a tapped folder or file; the row view's tag must hold the FileInfo. A folder whose
     * hasPermission is false shows the permission dialog and stops there, without pushing a
     * breadcrumb or loading anything. Any exception, such as a missing tag or path, is swallowed.
     */
    override fun onItemClick(view: View?, position: Int) {
        try {
            val model = view!!.tag
            if (model is FileInfo) {
                if (model.isFolder) {
                    currentModel = model
                    // Recorded before the permission check, so it holds the tapped folder even
                    // when navigation stops at the dialog.
                    MainActivity.pathToSelect = model.filePath!!
                    if (model.filePath != null && model.hasPermission != null) {
                        if (!model.hasPermission!!) {
                            // Label shown in the dialog; for example, a folder path foo in data
                            // mode reads Path/data/foo.
                            val prefix = if (useDataDir) "Path/data" else "Path/obb"
                            PathPermissionDialog(
                                requireActivity(),
                                "$prefix/${currentModel.filePath}"
                            ) { granted: Boolean ->
                                if (granted) {
                                    if (useDataDir) {
                                        // Document id on the primary volume, for example
                                        // primary:Android/data/foo for a folder path foo; the tree
                                        // picker opens at this URI.
                                        val documentId = "primary:Android/data/" + currentModel.filePath
                                        val hostActivity = activity!!
                                        try {
                                            val uri = DocumentsContract.buildDocumentUri(
                                                "com.android.externalstorage.documents",
                                                documentId
                                            )
                                            val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                                                .putExtra("android.provider.extra.SHOW_ADVANCED", true)
                                                .putExtra("android.content.extra.SHOW_ADVANCED", true)
                                                .putExtra("android.provider.extra.INITIAL_URI", uri)
                                            // The data and obb branches differ only in the folder
                                            // inside the document id and in the request code
                                            // passed here.
                                            hostActivity.startActivityForResult(intent, 202030)
                                        } catch (e: Exception) {
                                            hostActivity.showError(e)
                                        }
                                    } else {
                                        val documentId = "primary:Android/obb/" + currentModel.filePath
                                        val hostActivity = activity!!
                                        try {
                                            val uri = DocumentsContract.buildDocumentUri(
                                                "com.android.externalstorage.documents",
                                                documentId
                                            )
                                            val intent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                                                .putExtra("android.provider.extra.SHOW_ADVANCED", true)
                                                .putExtra("android.content.extra.SHOW_ADVANCED", true)
                                                .putExtra("android.provider.extra.INITIAL_URI", uri)
                                            hostActivity.startActivityForResult(intent, 202036)
                                        } catch (e: Exception) {
                                            hostActivity.showError(e)
                                        }
                                    }
                                }
                            }
                            // Returns so nothing is loaded until access is granted through the
                            // picker.
                            return
                        }
                    }
                    // Saved under the folder being left, before the breadcrumb and the load move
                    // on to the new one.
                    saveScrollState(destinationPath!!)
                    // Only the last path segment is pushed, so /storage/emulated/0/Download/Foo
                    // adds Foo; buildPathUpTo later rejoins these names under the storage root.
                    breadcrumbSegments.add(
                        model.filePath!!.split(File.separator).toTypedArray().last()
                    )
                    val crumb = BreadcrumbItem(breadcrumbSegments)
                    crumb.selectedItem = model.filePath!!.split(File.separator).toTypedArray().last()
                    breadcrumbsView?.addItem(crumb)

                    navigateTo(model.filePath!!)
                } else {
                    val file: File = File(model.filePath!!)
                    FileHelper.openFile(file, requireContext(), requireActivity())
                }
            }
        } catch (e: Exception) {
        }
    }


    /**
     * Stores where the list is scrolled for the given folder: the adapter position of the first
     * visible row and that row's top offset in pixels. It requires the view to exist and the list
     * to have at least one child, since getChildAt(0) is read directly.
     */
    fun saveScrollState(destinationPath: String) {
        // Save the scroll position when leaving a directory
        val firstVisibleItem =
            requireView().findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv).getChildAt(0)
        val topOffset = firstVisibleItem.top
        // The manager is cast to the subtype matching fileListType; both expose
        // findFirstVisibleItemPosition.
        val layoutManager =
            if (fileListType == FileViewType.CARD_LIST)
                linearLayoutManagerList as CustomScrollLinearLayoutManager
            else
                linearLayoutManagerList as CustomScrollGridLayoutManager
        val scrollPosition = layoutManager.findFirstVisibleItemPosition()
        val bundle = Bundle().apply {
            putInt("index", scrollPosition)
            putInt("top", topOffset)
        }
        scrollPositions[destinationPath] = bundle
    }

    companion object {
        /**
         * Rebuilds filteredList from fileList with a case-insensitive substring match on fileName
         * and shows it. For example, the query doc keeps Docs and mydoc.txt. A null query clears
         * filteredList but leaves the adapter and visibility untouched, and any error is
         * swallowed.
         */
        fun filterList(value: String?, filter: CopyMoveFragment) {
            try {
                filter.filteredList = ArrayList()
                if (value != null) {
                    for (model in filter.fileList) {
                        if (model.fileName!!.contains(value, true)) {
                            filter.filteredList.add(model)
                            filter.adapter!!.setFileList(filter.filteredList)
                        }
                    }
                    // With no matches the list view is hidden, and the adapter keeps whatever it
                    // showed before.
                    if (filter.filteredList.isEmpty())
                        filter.view?.findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv)?.visibility = View.GONE
                    else {
                        filter.view?.findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv)?.visibility = View.VISIBLE
                        filter.adapter!!.setFileList(filter.filteredList)
                    }
                }
            } catch (_: Exception) {
            }
        }
    }


    @JvmField var adapter: DialogFileAdapter? = null
    @JvmField val fileList = ArrayList<FileInfo>()
    /**
     * The same list as fileList under a second name, so changes made through either one show in
     * both.
     */
    @JvmField val allFiles = fileList

    // 1 grid, 2 list, as the folder adapter takes it
    val layoutType: Int
        get() = if (fileListType == FileViewType.CARD) 1 else 2

    /**
     * Returns null once the fragment's view is gone instead of throwing.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /**
     * Asks for a folder name, creates it inside destinationPath and then reloads that folder.
     * Names that are blank after trimming create nothing. The mkdir result is not checked, so an
     * existing name or a failure just reloads the folder. Both buttons close the dialog.
     */
    fun showCreateFolderDialog() {
        val builder = AlertDialog.Builder(requireContext())
        val viewUpdateServer = layoutInflater.inflate(R.layout.create_folder_dialog_layout, null)
        builder.setView(viewUpdateServer)
        var myAlert: AlertDialog? = builder.create()
        myAlert!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
        // Sets the width to 90% of the screen on every layout pass, for example 972 px on a
        // display 1080 px wide, with the height fitting the content.
        myAlert?.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            myAlert?.window?.setLayout(
                (Resources.getSystem().displayMetrics.widthPixels * .90).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val createText = viewUpdateServer.findViewById<EditText>(R.id.et_create)
        val createClickText = viewUpdateServer.findViewById<AppCompatTextView>(R.id.create)
        val cancelClickText = viewUpdateServer.findViewById<AppCompatTextView>(R.id.cancel)
        // Delayed 200 ms so the keyboard request comes after the dialog starts showing; a failure,
        // such as the fragment being detached, is ignored.
        createText.postDelayed({
            try {
                FileOpenHelper.showKeyboard(requireActivity(), createText)
            } catch (e: Exception) {
            }
        }, 200)


        createClickText.setOnClickListener {
            val folderName = createText.text.toString().trim()
            if (folderName.isNotEmpty()) {
                File(destinationPath, folderName).mkdir()
                navigateTo(destinationPath!!)
            }
            myAlert?.dismiss()
        }

        cancelClickText.setOnClickListener { myAlert?.dismiss() }

        try {
            myAlert!!.show()
        } catch (e: Exception) {
        }
    }


    /**
     * Keeps the SearchView in step with its menu item: expanding opens and focuses the query
     * field, and collapsing closes it.
     */
    private inner class SearchExpandListener(private val searchView: SearchView) :
        MenuItem.OnActionExpandListener {

        override fun onMenuItemActionExpand(p0: MenuItem): Boolean {
            searchView.isIconified = false
            searchView.requestFocusFromTouch()
            return true
        }

        override fun onMenuItemActionCollapse(p0: MenuItem): Boolean {
            searchView.setIconified(true)
            return true
        }
    }


    /**
     * Runs the chosen action on the selection based on actionView's tag, which holds the
     * navigation label. Under the extract label, a supported archive is extracted to
     * destinationPath and anything else is compressed there with extraPath. Any other label starts
     * a copy or move as a background job with a progress dialog. actionView must be set first, and
     * selectedFile too for the extract label.
     */
    fun pasteFiles() {
        if (actionView!!.tag.equals(getString(R.string.extract_here))) {
            if (FileHelper.isSupportedArchive(selectedFile!!)) {
                scope.launch(Dispatchers.Main + exceptionHandler) {
                    ExtractTask(requireContext(), this@CopyMoveFragment, true).execute(selectedFile?.path, destinationPath)
                }
            } else {
                scope.launch(Dispatchers.Main + exceptionHandler) {
                    CompressTask(context!!, this@CopyMoveFragment, true).execute(selectedFile?.path, destinationPath, extraPath)
                }
            }
            // Cleared only in the extract branch; copy and move leave the list as it is.
            selectedPaths.clear()
        } else {
            fileCount = 0
            // Counts files for the progress total. A folder adds its direct entries but not nested
            // ones, an empty or unreadable folder adds nothing, and a file adds one. For example,
            // a file plus a folder holding 3 entries gives 4.
            for (path in selectedPaths) {
                val file = File(path)
                if (file.isDirectory) {
                    val myFile = file.listFiles()
                    if (!myFile.isNullOrEmpty()) {
                        for (filesFolder in myFile) {
                            fileCount++
                        }
                    }
                } else {
                    fileCount++
                }
            }

            // Any label other than the paste string means move.
            isMove = !actionView!!.tag.equals(getString(R.string.past))

            val hostActivity = requireActivity()
            val total: Int = fileCount
            val dialogView = LayoutInflater.from(hostActivity).inflate(
                R.layout.copy_progress_layout,
                hostActivity.findViewById<ViewGroup>(android.R.id.content),
                false
            )
            progressDialog = AlertDialog.Builder(hostActivity).apply {
                setView(dialogView)
            }.create()
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
            progressBar!!.max = total
            val hideButton = dialogView.findViewById<AppCompatTextView>(R.id.hide)
            val cancelButton = dialogView.findViewById<AppCompatTextView>(R.id.cancel_compress)
            dialogView.findViewById<TextView>(R.id.text_progress_total)!!.text = total.toString()
            // Hide closes only the dialog and the job keeps running; cancel also stops the job by
            // its id.
            hideButton.setOnClickListener { progressDialog?.dismiss() }
            cancelButton.setOnClickListener {
                workRequest?.let { workManager?.cancelWorkById(it.id) }
                progressDialog?.dismiss()
            }
            progressDialog!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
            progressDialog?.window?.decorView?.addOnLayoutChangeListener(resizeListener())
            progressDialog!!.show()

            val moveFiles: Boolean = isMove
            val title: String = titleText
            val fragmentId: Int = id

            val constraints = Constraints.Builder().build()
            // The selected paths reach the worker through this shared holder rather than
            // inputData, which carries only the scalar settings below.
            FileSelection.getter.getInstance().setPaths(selectedPaths)

            val inputData = workDataOf(
                "is_move" to moveFiles,
                "title" to title,
                "destination" to destinationPath,
                "total_selected_files" to fileCount,
                "Id" to fragmentId
            )
            workRequest = OneTimeWorkRequest.Builder(MyWorker::class.java)
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
            workManager?.enqueue(workRequest!!)
            // Progress is observed for the view's lifetime; CopyMoveResultObserver2 receives each
            // WorkInfo update together with the move flag.
            workManager!!.getWorkInfoByIdLiveData(workRequest!!.id)
                .observe(viewLifecycleOwner, CopyMoveResultObserver2(this, moveFiles))
        }
    }


    /**
     * Builds the layout listener that keeps the progress dialog at 90% of the display width.
     */
    private fun resizeListener() =
        View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            progressDialog?.window?.setLayout(
                (resources.displayMetrics.widthPixels * .90).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

    /**
     * Registers back handling for this fragment's lifetime. While breadcrumbs below the root
     * remain, back climbs one folder; at the root it leaves the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (breadcrumbsView!!.getItems().size > 1) {
                        breadcrumbsView?.removeLastItem()
                        // Path rebuilt from the remaining crumbs: with root, Download and Foo,
                        // removing Foo gives the storage root plus /Download.
                        breadcrumbPath = buildPathUpTo(-1)
                        navigateTo(breadcrumbPath!!)
                    } else {
                        if (initialPath != null) {
                            // When the screen was started from a location, the destination and the
                            // first selected path go back to the caller under requestKey before
                            // popping back to directoryFragment.
                            if (!selectedPaths.isNullOrEmpty() && selectedPaths.size > 0) {
                                setFragmentResult(
                                    "requestKey",
                                    bundleOf(
                                        "data" to destinationPath!!,
                                        "FilePath" to selectedPaths[0]
                                    )
                                )
                            }
                            findNavController().popBackStack(R.id.directoryFragment, false)
                        } else {
                            activity?.onBackPressed()
                        }
                        // Disabled after leaving, so later back presses go to other handlers.
                        isEnabled = false
                    }
                }
            })
    }

    /**
     * Inflates the filter menu and wires its search view, so each typed or submitted query narrows
     * the shown files through filterList.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.filter_menu, menu)
        val searchItem = menu.findItem(R.id.search_filter)
        val searchView = searchItem?.actionView as SearchView
        searchMenuItem = searchItem
        this.searchView = searchView
        // Losing focus collapses the field back to its icon.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus: Boolean ->
            if (!hasFocus) {
                searchView.isIconified = true
            }
        }
        searchItem.setOnActionExpandListener(SearchExpandListener(searchView))
        searchView.setOnSearchClickListener { searchOpened = true }
        searchView.setOnCloseListener(SearchCloseListener(this))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String?): Boolean {
                filterList(query, this@CopyMoveFragment)
                searchOpened = false
                return true
            }

            // Filters on every keystroke; a submit filters the same way and also clears
            // searchOpened.
            override fun onQueryTextChange(newText: String): Boolean {
                filterList(newText, this@CopyMoveFragment)
                return true
            }
        })

    }

    /**
     * Cancels the fragment scope before the base teardown; errors raised while cancelling are
     * ignored.
     */
    override fun onDestroy() {
        try {
            if (scope.isActive) {
                scope.cancel()
            }
        } catch (e: Exception) {
        }
        super.onDestroy()
    }


    /**
     * Every item returns true, so any item other than setting is consumed with no action.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.setting -> {
            val action = ActionOnlyNavDirections(R.id.action_directoryFragment_to_settingFragment)
            findNavController().navigate(action)
            true
        }
        else -> true
    }

    /**
     * Reads the navigation arguments, sets up the list, header and action buttons, optionally
     * loads an ad, builds the breadcrumb trail and starts collecting the sort order that drives
     * loading. destinationPath must be set from initialPath before the breadcrumbs are split from
     * it and before any load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workManager = WorkManager.getInstance(requireContext())
        IconLoader.init(getContext())
        val arrayPathType = object : TypeToken<Array<String>>() {}.type
        // myArg is a JSON array of path strings, for example ["/storage/emulated/0/a.zip"].
        myArgs = Gson().fromJson(args.myArg, arrayPathType)
        try {
            initialPath = args.destyNationUri
        } catch (ignored: Exception) { }

        selectedPaths = myArgs.toCollection(ArrayList())

        if (!initialPath.isNullOrEmpty()) {
            // Browsing starts in the folder that contains the start location, for example
            // /storage/emulated/0/Download for /storage/emulated/0/Download/a.zip.
            destinationPath = File(initialPath!!).parent
        }
        breadcrumbsView =
            view.findViewById(R.id.breadcrumbs_view_copy_move_frag)

        // Forced to the list style, so the when below always takes the CARD_LIST branch.
        fileListType = FileViewType.CARD_LIST
        val layoutManager =
            requireView().findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv).layoutManager
        // The position is read from any existing layout manager before it is replaced, and
        // defaults to 0 when none is set yet.
        val actualIndex =
            if (layoutManager != null)
                (requireView().findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            else 0

        when (fileListType) {
            FileViewType.CARD -> {
                linearLayoutManagerList = CustomScrollGridLayoutManager(activity)
                fileListType = FileViewType.CARD
            }
            FileViewType.CARD_LIST -> {
                linearLayoutManagerList = CustomScrollLinearLayoutManager(activity)
                fileListType = FileViewType.CARD_LIST
            }
            else -> {
                linearLayoutManagerList = CustomScrollLinearLayoutManager(activity)
                fileListType = FileViewType.CARD_LIST
            }
        }

        requireView().findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv).apply {
            this.layoutManager = linearLayoutManagerList
        }
        adapter =
            DialogFileAdapter(activity, this, if (fileListType == FileViewType.CARD) 1 else 2)
        requireView().findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv).adapter = adapter
        requireView().findViewById<FastScrollRecyclerView>(R.id.copy_move_frag_rv)
            .scrollToPosition(actualIndex)
        breadcrumbsView!!.setCallback(CopyMoveItemCallback(this))

        val plural = args.myText
        val value = args.nameStr
        try {
            val fileModel = FileInfo()


            // Throws when selectedPaths is empty; the catch below then skips the whole header and
            // button setup.
            fileModel.filePath = selectedPaths[0]

            val file = File(selectedPaths[0])


            // A single item uses the singular string; more items use the formatted plural with the
            // count.
            if (selectedPaths.size == 1)
                requireView().findViewById<TextView>(R.id.file_name_copy_main).text = "${selectedPaths.size} ${resources.getString(R.string.item)}"
            else
                requireView().findViewById<TextView>(R.id.file_name_copy_main).text = resources.getString(R.string.items_multi, selectedPaths.size)


            requireView().findViewById<TextView>(R.id.textView_copy_main).text = plural
            requireView().findViewById<TextView>(R.id.textView_copy_main).tag = plural
            titleText = plural

            // The action button passes itself as actionView, so its tag, the label, decides the
            // branch in pasteFiles; nameStr, or an empty string, becomes extraPath for
            // compression.
            requireView().findViewById<TextView>(R.id.textView_copy_main).setOnClickListener {
                actionView = it
                selectedFile = file
                extraPath = value ?: ""
                pasteFiles()
            }
            requireView().findViewById<TextView>(R.id.textView_newFolder_main).setOnClickListener {
                showCreateFolderDialog()
            }
        } catch (ignored: Exception) {}
        // In extract mode, and only when the ad settings enable the extract screen interstitial,
        // an ad is loaded. Dismissing it runs pasteFiles, which needs the action button's click to
        // have set actionView already. Missing settings or errors skip the ad.
        if (args.myText.equals(getString(R.string.extract_here))) {
            try {
                if (viewModel.repository.adSettings != null && viewModel.repository.adSettings!!.value != null) {
                    val adSettings = viewModel.repository.adSettings
                    if (adSettings!!.value!!.extract_screen_interstitial_ad.show) {
                        val helper = InterstitialAdHelper(activity!!)
                        adHelper = helper
                        InterstitialAdHelper.load(helper, getString(R.string.Extract_Screen_Interstitial_ad), object : InterstitialAdHelper.InterstitialCallback {
                            override fun onAdLoaded(ad: InterstitialAd) = Unit
                            override fun onAdFailed(error: String?) = Unit
                            override fun onAdShown() = Unit
                            override fun onAdDismissed() { pasteFiles() }
                        })
                    }
                }
            } catch (ignored: Exception) {
            }
        }

        // Root crumb standing for the storage root; buildPathUpTo skips index 0 and starts from
        // the storage directory instead.
        breadcrumbsView?.addItem(
            BreadcrumbItem.createSimpleItem("Internal storage"))
        if (initialPath != null) {
            // Splitting an absolute path yields an empty first segment, so indices 0 to 3 hold the
            // empty string, storage, emulated and 0; for example, /storage/emulated/0/Download/Foo
            // adds the crumbs Download and Foo.
            destinationPath?.split(File.separator)?.toTypedArray()?.forEachIndexed { index, string ->
                // The first segments (/storage/emulated/0) are covered by the "Internal storage" item
                if (index !in 0..3) {
                    breadcrumbSegments.add(string)
                    val crumb = BreadcrumbItem(breadcrumbSegments)
                    crumb.selectedItem = string
                    breadcrumbsView!!.addItem(crumb)
                }
            }
        }
        // Collected on the view lifecycle scope, so it stops with the view; each emitted sort
        // order is stored and the current folder is reloaded with it.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main + exceptionHandler) {
            viewModel.observeStringPref().collect { it: String ->
                sortOrder = it
                navigateTo(destinationPath!!)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_create_folder)
            .setOnClickListener { showCreateFolderDialog() }
    }


    /**
     * Rebuilds an absolute path from the breadcrumbs: the storage root followed by the
     * selectedItem of crumbs 1 through index, or through the last crumb when index is -1. Index 0
     * yields the root alone, since the loop range is then empty. For example, crumbs root,
     * Download and Foo with -1 give root/Download/Foo.
     */
    fun buildPathUpTo(index: Int): String {
        val path = StringBuffer(Environment.getExternalStorageDirectory().absolutePath)
        val start = 1
        val end = if (index == -1) breadcrumbsView!!.getItems().size - 1 else index
        for (i in start..end) {
            path.append("/").append((breadcrumbsView!!.getItems()[i] as IBreadcrumbItem<*>).selectedItem)
        }
        return path.toString()
    }


    /**
     * Loads a folder into the list. Paths for which StorageUtils reports that storage access is
     * needed go through the folder access flow with a callback bound to this path. All others go
     * through the view model's loadFilesInPath with the current sortOrder.
     */
    fun navigateTo(path: String) {
        if (StorageUtils.needsSafAccess(context!!, path)) {
            activity?.let { openSafFolder(it, path, CopyMoveDirLambda(this, path)) }
        } else {
            viewModel.loadFilesInPath(path, sortOrder, false, CopyMoveListCoroutine(this, path))
        }
    }

    /**
     * Forwards to the base class only; no request code is handled in this method.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching; the fragment framework adds the view to the container
        // itself.
        val v = inflater.inflate(R.layout.fragment_copy_move, container, false)
        return v
    }

    /**
     * The remaining ItemClickListener callbacks do nothing on this screen.
     */
    override fun onCheckboxClick(view: View?, position: Int) {
    }

    override fun onMenuClick(view: View?, position: Int) {
    }

    override fun onHeaderClick(view: View?) {
    }

    override fun onItemLongClick(
        view: View?,
        position: Int
    ) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
