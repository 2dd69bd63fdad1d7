/*
 * Lets the user browse an archive's folders, act on an entry, and run update and extract jobs.
 * Each listing runs a ListArchiveTask. The task splits every entry path into pathSegments, takes
 * the names under the current folder from getChildNames, and maps each name back to its entry with
 * findIndexOf. A name with no entry of its own becomes a made-up folder item, and the results go
 * into displayItems for the adapter. BACK either removes a crumb and rebuilds the folder path with
 * buildPathAt, or leaves the screen. runUpdate runs a UiTask on a single-thread executor, and
 * ExtractTask shows a progress dialog and holds a wake lock while it extracts.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.browser.ClickHandler
import app.browser.DirectoryAdapter
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.archive.ClickHandler2
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.ExtractCallback1
import com.mg.zeearchiver.data.ArchiveItemsList
import app.ui.ClickRouter
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.utils.layoutmanager.WrapContentGridlayoutManager
import fileextractor.unzip.archiver.rarfile.utils.layoutmanager.WrapContentLinearLayoutManager
import app.fileutil.FileHelper
import itemactions.ExtractItemClickListener
import listeners.ItemClickListener
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem
import archiver.UiTask
import archiver.BackgroundTask
import app.ui.tasks.ArchiveActionListener
import app.ui.tasks.ArchiveBreadcrumbsListener
import app.ui.tasks.DialogClickListener
import app.ui.tasks.DialogLayoutListener
import app.ui.tasks.DialogWidthListener2
import app.ui.tasks.OpenArchiveDialogArgs
import app.ui.tasks.OpenArchiveRunnable
import app.ui.tasks.PasswordConfirmClickListener
import app.ui.tasks.PasswordDismissListener
import app.storage.NavigationHelper
import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shows one folder level of the archive at viewModel.pathParent. Every level change re-lists the
 * whole archive and filters the entries by the folder's path inside it, with the breadcrumbs
 * tracking the levels opened.
 */
class OpenArchiveDialog : Fragment(), ItemClickListener
{
    // Navigation arguments. pathParent is the archive file's path on disk; every listing reads the
    // archive from it, and the root crumb is its last segment.
    val viewModel: OpenArchiveDialogArgs by navArgs()

    var renameDialog : AlertDialog?=null
    @JvmField var singleItemDialog : AlertDialog?=null
    @JvmField var appContext : Context ?= null
    // One list of "/"-split path pieces per archive entry, in the same order as the running task's
    // archiveItems.items. findIndexOf returns an index into that entry list, so the two must be
    // filled from the same listing. Each task's onPreExecute clears this field.
    var pathSegments = arrayListOf<ArrayList<String>>()
    // Items found for the folder being listed. They are filled on the background thread and copied
    // into the adapter in onPostExecute.
    @JvmField val displayItems = arrayListOf<ArchiveItemsList.ArchiveItem>()
    // Receives the name of each folder opened; nothing in this class reads it back.
    var pathStack = arrayListOf<String>()
    // Folder path, inside the archive, of the most recently started listing ("" for the top
    // level).
    @JvmField var currentPath: String? = null
    // Receives the archive path once, when the view is created.
    val visitedPaths = arrayListOf<String>()

    lateinit var layoutManager: LinearLayoutManager
    var currentFolder: String?=null
    var adapter : DirectoryAdapter ?=null
    var breadcrumbs : BreadcrumbsView? = null
    var updateProgressDialog : ProgressDialog ?=  null
    // The latest listing started. BACK and onDestroy call finish() on it.
    @JvmField var listTask:  ListArchiveTask?=null
    // Single-thread executor, so UiTask jobs from runUpdate run one at a time in the order they
    // were submitted.
    var executor: ExecutorService?=null
    var layoutMode: Int = 0
    // Set by the first BACK pressed while loading; a second BACK while it is true leaves the
    // screen.
    @JvmField var exitPending = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_open_archive_dialog, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The executor is created only once, so a recreated view reuses the existing one.
        // runUpdate submits nothing before this runs.
        if (executor == null) executor = Executors.newSingleThreadExecutor()
        breadcrumbs = view.findViewById(R.id.breadcrumbs_view)

        // Crumb taps are handled by ArchiveBreadcrumbsListener, which is given this fragment.
        breadcrumbs?.setCallback(ArchiveBreadcrumbsListener(this))

        layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        layoutMode = 2
        var visiblePosition = 0

        // A position is read from any layout manager already on the RecyclerView and passed to scrollToPosition
        // once the new adapter is in place.
        if (requireView().findViewById<RecyclerView>(R.id.open_archive_rv)
                .getLayoutManager() != null
        ) {
            visiblePosition =
                (requireView().findViewById<RecyclerView>(R.id.open_archive_rv)
                    .getLayoutManager() as LinearLayoutManager).findFirstVisibleItemPosition()
        }

        // The subject is the constant VIEW_MODE_LIST, so the list branch always runs and
        // layoutMode ends as VIEW_MODE_LIST.
        when (VIEW_MODE_LIST) {
            VIEW_MODE_GRID -> {
                layoutManager = WrapContentGridlayoutManager(activity)
                layoutMode = VIEW_MODE_GRID
            }

            VIEW_MODE_LIST -> {
                layoutManager = WrapContentLinearLayoutManager(activity)
                layoutMode = VIEW_MODE_LIST
            }

            else -> {
                layoutManager = WrapContentLinearLayoutManager(activity)
                layoutMode = VIEW_MODE_LIST
            }
        }

        requireView().findViewById<RecyclerView>(R.id.open_archive_rv).layoutManager =
            layoutManager

        // The adapter receives the layout mode and this fragment as its ItemClickListener, so row
        // taps come back to onItemClick.
        adapter = DirectoryAdapter(activity, this, layoutMode)

        requireView().findViewById<RecyclerView>(R.id.open_archive_rv).adapter = adapter

        requireView().findViewById<RecyclerView>(R.id.open_archive_rv)
            .scrollToPosition(visiblePosition)


        var layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        // Crumb 0 is always the archive file name. buildPathAt starts at crumb 1, so this crumb
        // never becomes part of a folder path.
        breadcrumbs?.addItem(
            BreadcrumbItem.createSimpleItem(
                viewModel.pathParent.split(File.separator).last()
            )
        )

        // An empty folder path lists the archive's top level. Only the first execute argument is
        // read by doInBackground.
        listTask = ListArchiveTask("")
        listTask!!.execute(viewModel.pathParent, viewModel.pathParent)

        visitedPaths.add(viewModel.pathParent)
    }

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        // Stored so that toasts and dialogs can still get a context when the view is not
        // available.
        appContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The callback is registered with this fragment as its lifecycle owner, so it is active
        // only while the fragment is.
        super.onCreate(savedInstanceState)
        (getActivity() as ComponentActivity?)?.onBackPressedDispatcher?.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed()
                {
                    // While the loading view shows, BACK uses a two-press exit instead of moving
                    // up a folder.
                    if (requireView().findViewById<RelativeLayout>(R.id.open_archive_loading_view).visibility == View.VISIBLE){
                        try {
                            // On the second press, the callback is disabled before onBackPressed
                            // is called. The dispatcher skips disabled callbacks, so BACK goes to
                            // the activity's own handling instead of returning here.
                            if (exitPending){
                                listTask?.finish()
                                isEnabled = false
                                (getActivity() as ComponentActivity?)?.onBackPressed()
                                return
                            }

                            exitPending = true
                            Toast.makeText(appContext, "Work in progrees Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                            val mainLooper = Looper.getMainLooper()
                            // The runnable is posted to the main looper and runs 2000 ms after the
                            // first press.
                            Handler(mainLooper).postDelayed(OpenArchiveRunnable(this@OpenArchiveDialog, 1), 2000)
                        }catch (_: Exception){}
                    }else{
                        // More than one crumb means a folder is open, so BACK moves up one level.
                        // With only the archive crumb left, BACK leaves the screen.
                        if (breadcrumbs?.items?.size!! >1){
                            breadcrumbs?.removeLastItem()

                            // Rebuilds the path from the crumbs that remain after the removal.
                            // With crumbs [x.zip, a, b], the result ends in "/a/b". Dropping its
                            // first piece gives the folder path "a/b".
                            currentFolder = buildPathAt(-1)

                            // When the rebuilt path equals the archive's file name, the root is
                            // listed. Otherwise the crumbs after the archive's give the folder's
                            // path.
                            if (currentFolder == viewModel.pathParent.split(File.separator).last()){
                                listTask = ListArchiveTask("")
                                listTask!!.execute(viewModel.pathParent, viewModel.pathParent)
                            }else{
                                listTask = ListArchiveTask(currentFolder!!.split(File.separator).drop(1).joinToString("/"))
                                listTask!!.execute(viewModel.pathParent, viewModel.pathParent)
                            }

                        }
                        else{
                            listTask?.finish()
                            isEnabled = false
                            (getActivity() as ComponentActivity?)?.onBackPressed()
                        }
                    }
                }
            })
    }

    override fun onDestroy() {
        // shutdown() accepts no new UiTask jobs but does not interrupt a job that is already
        // running.
        executor?.shutdown()
        try {
            listTask?.finish()
        }catch (_: Exception){
        }
        super.onDestroy()
    }



    fun showSingleArchiveDialog(context: Context,archivePath: String)
    {
        // The title shows only the text after the last "/" of the entry path; the listeners get
        // the full path.
        val fileName = archivePath.substring(archivePath.lastIndexOf("/") + 1)
        val rootView = (context as Activity).findViewById<ViewGroup>(android.R.id.content)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_single_archive_item_dialog, rootView,false)
        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        singleItemDialog = builder.create()
        var txtViewFile = view.findViewById<TextView>(R.id.file_name_txtView_single)
        var txtView = view.findViewById<TextView>(R.id.txt_view_zip_single)
        var txtExtract = view.findViewById<TextView>(R.id.txt_extract_zip_single)
        var txtDelete = view.findViewById<TextView>(R.id.txt_delete_zip_single)
        var txtRename = view.findViewById<TextView>(R.id.txt_rename_zip_single)
        txtViewFile.text = fileName
        // Each action is handled by a listener class that is given the entry path and, for most
        // actions, a numeric code (4 extract, 1 delete, 2 rename).
        txtView.setOnClickListener(ArchiveActionListener(context, this, archivePath))
        txtExtract.setOnClickListener(ExtractItemClickListener(this, archivePath, 4))
        txtDelete.setOnClickListener(DialogClickListener(this, context, archivePath, 1))
        txtRename.setOnClickListener(ClickHandler(this, archivePath, 2))

        singleItemDialog?.window?.setBackgroundDrawableResource(R.drawable.white_background)
        singleItemDialog?.window?.decorView?.addOnLayoutChangeListener(
            DialogWidthListener2(
                this,
                0
            )
        )
        singleItemDialog?.show()
    }

    // Shows a non-cancelable "Updating" dialog and then hands archivePath to a UiTask on the
    // executor. If the dialog cannot be shown, the error is ignored and the task is still
    // submitted.
    fun runUpdate(archivePath:String)
    {
        try {
            val context = getContext()
            if (context != null)
            {
                // The dialog is created once and shown again on later calls. dismissProgress hides
                // it.
                if (updateProgressDialog == null) {
                    updateProgressDialog = ProgressDialog(context)
                    updateProgressDialog!!.setTitle("Updating")
                    updateProgressDialog!!.setCancelable(false)
                }
                updateProgressDialog!!.show()
            }
        } catch (e :Exception) {

        }

        executor?.submit(UiTask(archivePath, this, 2))
    }

    // Hides the update dialog only if it exists and is showing, so calling it at other times does
    // nothing.
    fun  dismissProgress()
    {
        if (updateProgressDialog != null && updateProgressDialog!!.isShowing())
        {
            updateProgressDialog?.dismiss()
        }

    }

    // lists the entries of the archive that sit directly under the given folder path ("" = top level)
    inner class ListArchiveTask(val archiveName: String) : BackgroundTask<String, String, Int?>()
    {
        /**
         * Each task lists into its own ArchiveItemsList. pathSegments and displayItems are shared
         * fragment fields.
         */
        val archiveItems = ArchiveItemsList()
        /**
         * Names under the folder, as returned by getChildNames. onPostExecute decides between the
         * list and the empty-folder text from the size of this list.
         */
        var matchedNames = arrayListOf<String>()


        override fun onPreExecute()
        {
            try {
                val textView = requireView().findViewById<TextView>(R.id.no_content_open)
                NavigationHelper.hide(textView)
                val recyclerView = requireView().findViewById<RecyclerView>(R.id.open_archive_rv)
                NavigationHelper.hide(recyclerView)
                val relativeLayout = requireView().findViewById<RelativeLayout>(R.id.open_archive_loading_view)
                NavigationHelper.show(relativeLayout)
            }catch (_:Exception){}


            // Results of the previous listing are cleared here, on the UI thread, before the
            // background work starts. This is also why the view switches to the loading state
            // first.
            pathSegments.clear()
            displayItems.clear()
            archiveItems.items.clear()

            // archiveName is the folder path inside the archive, not the name of the archive.
            currentPath = archiveName
        }
        override fun doInBackground(vararg params: String): Int?
        {
            var result: Int?
            try {
                // Only params[0], the archive path, is read. A result of 0 means success. Any
                // exception turns the result into -1, and onPostExecute shows "Cannot open
                // archive".
                result = Archive().listArchive2(params[0], archiveItems)
                if (result == 0)
                {

                    // Splitting on "/" keeps empty pieces. For example, "a/".split("/") gives
                    // ["a", ""], and "" names are skipped below.
                    for ((index, item) in archiveItems.items.withIndex()){
                        pathSegments.add(ArrayList(item.itemPath.split("/")))
                    }

                    // getChildNames reads the pathSegments just filled, so it must run after the
                    // loop above.
                    matchedNames = getChildNames(archiveName)

                    matchedNames.forEach {name ->
                        if (name.isNotEmpty()){
                            // A name with no entry of its path is a folder implied only by deeper
                            // paths. It gets a folder item of that path.
                            val childPath = if (archiveName.isEmpty()) name else archiveName + "/" + name
                            val itemIndex = findIndexOf(childPath)
                            if (itemIndex != -1) {
                                displayItems.add(archiveItems.items[itemIndex])
                            }else{
                                displayItems.add(ArchiveItemsList.ArchiveItem(childPath, "", 0, 0, true))
                            }
                        }
                    }
                }
            }catch (e: Exception){
                result = -1
            }

            return result
        }

        /**
         * Runs on the UI thread. The loading view is hidden whether the listing succeeded or
         * failed. After a failure the adapter keeps its old items and the toast is shown.
         */
        override fun onPostExecute(result: Int?) {
            try {
                val relativeLayout = requireView().findViewById<RelativeLayout>(R.id.open_archive_loading_view)
                NavigationHelper.hide(relativeLayout)
                if (result != null && result == 0){
                    // The choice uses matchedNames, which can include empty names that never
                    // became items. If every name was empty, the list is shown with no rows.
                    if(matchedNames.size!=0){
                        requireView().findViewById<RecyclerView>(R.id.open_archive_rv).visibility =
                            View.VISIBLE
                        requireView().findViewById<TextView>(R.id.no_content_open).visibility =
                            View.GONE
                    }else{
                        requireView().findViewById<RecyclerView>(R.id.open_archive_rv).visibility =
                            View.GONE
                        requireView().findViewById<TextView>(R.id.no_content_open).visibility =
                            View.VISIBLE
                    }
                  // The adapter's list is replaced as a whole, and notifyDataSetChanged redraws
                  // every row.
                  adapter?.apply {
                      items.clear()
                      items.addAll(displayItems)
                      notifyDataSetChanged()
                  }
                }else{
                    Toast.makeText(context, "Cannot open archive", Toast.LENGTH_SHORT).show()
                }
            }catch (_:Exception){}

            // Runs even when a view lookup above throws, because those exceptions are caught.
            finish()
        }
    }

    // itemView must be non-null. Only rows whose tag is an ArchiveItem react to a tap: a folder
    // opens one level deeper, and a file opens the single-item dialog with its entry path.
    override fun onItemClick(itemView: View?, position: Int)
    {
        val holder: Any = itemView!!.tag
        if (holder is ArchiveItemsList.ArchiveItem) {
            val currentItem = holder as ArchiveItemsList.ArchiveItem
            if (currentItem.isFolder) {
                // The crumb shows the folder's name; its whole path inside the archive is listed.
                pathStack.add(currentItem.itemPath.split(File.separator).last())
                // buildPathAt reads each crumb's selectedItem, so the crumb is given one choice,
                // the folder name, and that choice is selected.
                breadcrumbs!!.addItem(BreadcrumbItem(arrayListOf(currentItem.itemPath.split(File.separator).last()))
                    .apply { setSelectedItem(currentItem.itemPath.split(File.separator).last()) })
                // The full itemPath is listed, for example "a/b" and not just "b". The crumb
                // itself holds only "b".
                listTask = ListArchiveTask(currentItem.itemPath)
                listTask!!.execute(viewModel.pathParent,viewModel.pathParent)
            }else{
                try {
                    if (appContext != null)
                    {
                        // Nothing opens if appContext is null, and errors while building the
                        // dialog are ignored.
                        showSingleArchiveDialog(appContext!!,((holder) as ArchiveItemsList.ArchiveItem).itemPath)
                    }
                }catch (exception:Exception){

                }
            }
        }
    }

    // index of the archive entry whose path is the given one
    fun findIndexOf(archivedSoFar: String): Int {
        // Every entry is checked, and a later match overwrites an earlier one, so with duplicate
        // paths the last entry wins. The result is -1 when no entry matches.
        var index = -1
        pathSegments.forEachIndexed { listIndex, segments ->
            segments.forEachIndexed { segmentIndex, value->
                if (segmentIndex == segments.size -1){
                    if (segments.joinToString("/").contentEquals(archivedSoFar)){
                        // Only an exact match counts. For example, "a/b" matches the entry "a/b",
                        // but "a" does not match "a/b".
                        index = listIndex
                    }
                }
            }
        }

        return index
    }

    // names that follow the given folder path in the entry paths (top level when the path is empty)
    fun getChildNames(archivedSoFar: String): ArrayList<String> {
        // Example entries "a/b/c", "a/d", "e": the path "" gives [a, e], "a" gives [b, d], and
        // "a/b" gives [c].
        val childNames = arrayListOf<String>()

        // found is set when the joined prefix up to the current piece equals archivedSoFar. The
        // next piece is then added as a child, and found is reset after that one piece.
        pathSegments.forEachIndexed { listIndex, segments ->
            var found = false
            segments.forEachIndexed { segmentIndex, value->
                if (found){
                    try {
                        // A child equal to the archive's base name is skipped.
                        if (File(viewModel.pathParent).nameWithoutExtension.contentEquals(value))
                        {
                            found = false
                        }else{
                            childNames.add(value)
                            found = false
                        }
                    }catch (exception:Exception){
                        // If the base-name check throws, the piece is added anyway.
                        childNames.add(value)
                        found = false
                    }
                }
                if (archivedSoFar.contentEquals(segments.subList(0, segmentIndex + 1).joinToString("/"))){
                    found = true
                }else  if (archivedSoFar.contentEquals("") && segmentIndex == 0) {
                    // For the top level, the first piece of every entry is a child. An entry that
                    // starts with an empty piece instead sets found in the branch above, so its
                    // second piece is added.
                    childNames.add(value)
                }
            }
        }
        // Sorting first puts equal names next to each other. The loop below keeps the first copy
        // of each, so the result is sorted and has no duplicates.
        childNames.sort()
        val uniqueList = arrayListOf<String>()
        childNames.forEach {
           if (!uniqueList.contains(it))uniqueList.add(it)
        }
        return uniqueList
    }

    override fun onItemLongClick(itemView: View?)
    {
    }

    override fun onItemDoubleClick(itemView: View?, position: Int)
    {
    }

    override fun onItemSelected(itemView: View?, position: Int)
    {
    }

    override fun onItemFocused(itemView: View?, position: Int)
    {
    }

    // index -1 means the last crumb. Crumb 0, the archive name, is never appended; the string
    // starts from pathParent's first "/" segment.
    fun buildPathAt(index: Int): String {
        // For an index of 0, the range 1..0 is empty, so only the first segment of pathParent is
        // returned.
        var indx = if (index == -1) breadcrumbs!!.items.size - 1 else index
        val sb = StringBuffer(viewModel.pathParent.split(File.separator).first())
        // Crumbs are joined with "/" to match the entry paths. With crumbs [x.zip, a, b] and index
        // -1, this appends "/a/b".
        for (i in 1..indx) {
            sb.append("/").append(breadcrumbs!!.items[i].selectedItem)
        }
        return sb.toString()
    }

    //this is to rename archive item
    fun showRenameDialog(archivePath:String)
    {
        val rootView: ViewGroup = requireActivity().findViewById(android.R.id.content)
        val view = LayoutInflater.from(context)
            .inflate(R.layout.rename_dialog_layout, rootView,false)
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(view)
        renameDialog = builder.create()
        var et_rename = view.findViewById<EditText>(R.id.et_rename)
        var rename = view.findViewById<AppCompatTextView>(R.id.rename)
        var cancel = view.findViewById<AppCompatTextView>(R.id.cancel)
        // The field is filled in with the full path it was given, not just the name.
        et_rename.setText(archivePath)


        // The rename listener is given the EditText so it can read the new name. Cancel goes
        // through ClickRouter with code 9.
        rename.setOnClickListener(ArchiveActionListener(this,archivePath,et_rename))
        cancel.setOnClickListener(ClickRouter(this, 9))

        renameDialog!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
        renameDialog!!.window?.decorView?.addOnLayoutChangeListener(
            DialogLayoutListener(
                renameDialog,
                1
            )
        )
        renameDialog!!.show()
    }


    // A non-cancelable password prompt. callbackHolder is a public field of the ExtractCallback1
    // it was created with. The OK, Cancel and dismiss actions are handled by separate listener
    // classes.
    inner class PasswordDialog(context: Context, @JvmField var callbackHolder: ExtractCallback1) :
        Dialog(context) {

        var okButton : Button
        var cancelBtn : Button
        var passwordField : EditText
        /**
         * Returning true marks long presses as handled.
         */
        override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
            println("onKeyLongPress() called....")
            return true // consume
        }


        init {
            // Touching outside the dialog or pressing BACK does not close it, so it closes through
            // the listeners set up below.
            setCancelable(false)
            this.setContentView(R.layout.pass_dialog)
            cancelBtn = findViewById(R.id.passcancel)
            okButton = findViewById(R.id.passok)
            passwordField = findViewById(R.id.passtext)
            okButton.setOnClickListener(PasswordConfirmClickListener(this,this@OpenArchiveDialog,context))
            // This ClickHandler is the one in app.archive, not the imported
            // app.browser.ClickHandler. It is given code 7.
            cancelBtn.setOnClickListener(app.archive.ClickHandler(this, 7))
            setOnDismissListener(
                PasswordDismissListener(this)
            )
        }
    }

    // Holds the views of the extraction progress layout. ExtractTask creates it and writes the
    // current file, percentage, bar and totals into it.
    inner class ProgressHolder(val context: Context) {
        /**
         * The layout is inflated with no parent because it becomes the content view of an
         * AlertDialog.
         */
        val rootView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
        var alertDialog: android.app.AlertDialog? = null
        val currentFileText: TextView
        val percentageText: TextView
        val progressBar: ProgressBar
        val totalText: TextView
        val titleText: TextView
        val cancelButton: AppCompatTextView

        init {
            currentFileText = rootView.findViewById(R.id.current_file)
            // A marquee only scrolls while its TextView is selected, so selection is turned on
            // here for long file names.
            currentFileText.ellipsize = TextUtils.TruncateAt.MARQUEE
            currentFileText.isSelected = true
            percentageText = rootView.findViewById(R.id.percentage_text)
            progressBar = rootView.findViewById(R.id.progressBar1)
            totalText = rootView.findViewById(R.id.text_progress_total)
            titleText = rootView.findViewById(R.id.textView6)
            cancelButton = rootView.findViewById(R.id.cancel_compress)
            try {
                // A failed title lookup is ignored, and the title stays as the layout left it.
                titleText.text = getString(R.string.extracting)
            } catch (e: Exception) {
            }

        }
    }

    // Extracts an archive in the background while a progress dialog is shown. The counters below
    // are public fields that onProgressUpdate reads; nothing in this class writes them except the
    // bytesTotal clamp.
    inner class ExtractTask : BackgroundTask<String, String, Int?>() {
        @JvmField val dialog: OpenArchiveDialog = this@OpenArchiveDialog
        @JvmField val cancelled = AtomicBoolean()
        var progressHolder: ProgressHolder? = null
        var outputPath: String? = null
        /**
         * packedSize and unpackedSize give the ratio shown for "-R" updates.
         */
        @JvmField var unpackedSize: Long = 0
        @JvmField var packedSize: Long = 0
        @JvmField var filesTotal: Long = 0
        @JvmField var filesDone: Long = 0
        @JvmField var bytesTotal: Long = 0
        @JvmField var bytesDone: Long = 0
        /**
         * A partial wake lock keeps the CPU running during extraction. onPostExecute releases it
         * if it is still held.
         */
        var wakeLock: PowerManager.WakeLock? = null

        override fun onPreExecute() {
            try {
                val powerManager = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
                // A random UUID makes the tag of each wake lock different.
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TAG" + UUID.randomUUID())
                wakeLock?.acquire()
                progressHolder = ProgressHolder(context!!)
                try {
                    getString(R.string.extracting)
                    progressHolder?.alertDialog = android.app.AlertDialog.Builder(progressHolder!!.context).setView(
                        progressHolder?.rootView
                    ).setCancelable(false).create().apply {
                        window?.setBackgroundDrawableResource(R.drawable.white_background)
                    }
                    progressHolder?.alertDialog!!.show()

                } catch (e: Exception) {
                }
                progressHolder?.let {
                    // Cancel goes to ClickHandler2, which is given this task and code 9.
                    it.cancelButton.setOnClickListener(
                        ClickHandler2(
                            this,
                            9
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }

        /**
         * The params are the archive path, the output folder and the entry name. Only the archive
         * path and output folder go to extractArchive.
         */
        override fun doInBackground(vararg params: String): Int? {

            var result: Int? = 0
            val archive = Archive()
            // This reads params[2] whatever the count, so fewer than three params makes it throw
            // before the check below.
            outputPath = params[1] + File.separator + params[2]

            // Extraction runs only when exactly three params are given. With any other count,
            // result stays 0.
            when (params.size) {
                3 -> {
                    result = archive.extractArchive(
                        params[0],
                        params[1],
                        ArchiveExtractCallback(this)
                    )
                    // A failure is published as "-E" with the code, and onProgressUpdate does not
                    // change the dialog for "-E".
                    if (result != 0) publishProgress(
                        "-E",
                        "Extract Archive Error:$result"
                    )
                }
            }
            return result
        }

        override fun onProgressUpdate(vararg values: String) {
            super.onProgressUpdate(*values)
            // One value is the name of the current file. Two values are tagged by their first
            // value, compared without regard to case: -E, -P for progress, or -R for the ratio.
            if (values.size == 1) {
                progressHolder?.currentFileText!!.text = values[0]
            } else if (values.size == 2) {
                if (values[0].startsWith("-E", true)) {
                } else if (values[0].startsWith("-P", true)) {
                    var totalpgrss = 0L
                    // A bytesTotal of 0 is changed to 1 so the division cannot fail. For example,
                    // 250 bytes done of 1000 gives 250*100/1000 = 25%.
                    if (bytesTotal == 0L) bytesTotal = 1
                    totalpgrss = bytesDone * 100 / bytesTotal
                    val progressReport = totalpgrss.toInt()

                    // The percentage is written to the dialog title, the percentage text and the
                    // progress bar. The totals line shows filesTotal and filesDone.
                    if (progressReport != Int.MAX_VALUE) {

                        try {

                            val title = getString(R.string.extracting) + " $progressReport%"

                            progressHolder!!.alertDialog!!.setTitle(title)

                        } catch (e: Exception) {

                        }
                        if (progressHolder != null) {
                            val recent = progressReport.toLong()
                            // The file counters are narrowed to Int to fill the total_compress
                            // format string.
                            val total = filesTotal.toInt()
                            val progress = filesDone.toInt()
                            try {
                                progressHolder?.percentageText?.text = "$recent%"

                                progressHolder?.progressBar!!.progress = recent.toInt()

                                progressHolder?.totalText!!.text =
                                    getString(
                                        R.string.total_compress,
                                        total,
                                        progress
                                    )

                            } catch (e: Exception) {

                            }
                        }
                    }
                } else if (values[0].startsWith("-R", true)) {
                    val packsize: Long = packedSize
                    val unpacksz: Long = unpackedSize
                    // The ratio is shown only when unpackedSize is not zero and neither size is
                    // Long.MAX_VALUE.
                    if (unpackedSize != 0L && unpacksz != Long.MAX_VALUE && packsize != Long.MAX_VALUE) {
                        // The ratio is packed size over unpacked size. For example, 300 packed of
                        // 1200 unpacked gives 300*100/1200 = 25%.
                        val comratio: Long = packsize * 100 / unpacksz

                        progressHolder!!.totalText.text = "Extraction Ratio " + (comratio).toString() + "%"

                    }
                }
            }
        }

        override fun onPostExecute(result: Int?) {

            // finish() is called before any result is reported. The progress dialog is then
            // dismissed if it is showing.
            finish()

            val dialog = progressHolder!!.alertDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
            // The result is reported only through the activity that is still attached. The wake
            // lock below is released either way.
            val host = activity
            if (host == null) {
                // The fragment is detached, so there is no screen to report to.
            } else if (result == null || result != 0) {
                Toast.makeText(host, "Extraction not done successfully !", Toast.LENGTH_LONG)
                    .show()
            } else {
                val extractedPath = outputPath
                val file = File(extractedPath!!)

                // On success, the output path (folder plus entry name) is opened through
                // FileHelper with the activity as both arguments.
                FileHelper.openFile(file, host, host)
                Toast.makeText(host, "Extraction successfully !", Toast.LENGTH_LONG).show()
            }
            if (wakeLock != null && wakeLock!!.isHeld()) {
                wakeLock!!.release()
            }

        }

    }

    companion object
    {
        // Only VIEW_MODE_GRID and VIEW_MODE_LIST are read in this class, in onViewCreated.
        private const val VIEW_MODE_GRID = 1
        private const val VIEW_MODE_LIST = 2
        const val DEFAULT_INDEX = 0
        const val COMPANION_ID = 0
        const val defaultMode = 0
    }

    // Returns null when the fragment has no view yet, instead of throwing.
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    // Throws through requireView when the view is not there. The cast to T is not checked, so a
    // wrong type fails where the result is used.
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

}
