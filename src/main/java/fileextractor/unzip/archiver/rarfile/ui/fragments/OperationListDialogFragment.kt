/*
 * Shows a bottom sheet of actions (compress, rename, delete, copy, move, share, info) for either a
 * set of file paths or a set of history records, both passed as JSON navigation arguments.
 * onViewCreated copies the parsed paths into filePaths, then loadFileInfo fills the header, sets
 * currentFile and hides actions that do not apply, and setupClickListeners routes every action
 * view to onClick. Deleting runs showDeleteDialog, then showCopyProgressDialog and
 * startDeleteWork, whose WorkManager observer calls setResult to post the result and return to the
 * directory screen. filePaths, currentFile, selectedHistory, progressDialog and deleteWorkRequest
 * are the state these steps share.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail
import fileextractor.unzip.archiver.rarfile.ui.DeleteWorker
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.utils.BaseApplication

import java.io.File
import java.text.DecimalFormat

import kotlin.math.pow

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import archiver.FileSelection
import storage.DocumentFileResolver
import docs.DocumentPaths
import app.storage.resolveUri
import files.SizeCalculator
import helpers.FileOpenHelper
import app.ui.tasks.CollectionUtils
import app.ui.tasks.ActionToNewCompressionArgs
import app.ui.tasks.ActionToCopyMoveArgs
import app.ui.tasks.OperationListDialogFragmentArgs
import app.ui.tasks.DialogClickListener
import com.mg.zeearchiver.dialogs.ClearClickListener
import kotlin.jvm.internal.Ref
import app.viewmodel.MainViewModel
import app.files.browser.FileUtilsKt.setupClearButtonWithAction

/**
 * Handles its own action clicks through View.OnClickListener, so every action view set up in
 * setupClickListeners lands in the single onClick below.
 */
class OperationListDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set in onViewCreated, so it is null until the view exists; startDeleteWork dereferences it
     * with !!.
     */
    var workManager: WorkManager? = null
    /**
     * Holds the last enqueued delete request, so the progress dialog's cancel button can cancel it
     * by id.
     */
    var deleteWorkRequest: OneTimeWorkRequest? = null
    val args: OperationListDialogFragmentArgs by navArgs()
    /**
     * Parsed lazily from the myArg JSON array, for example a value holding one path gives a
     * one-element array; a null argument gives an empty array. Unlike historyItems, a parse error
     * is not caught here.
     */
    private val pathArray: Array<String> by lazy {
        val type = object : TypeToken<Array<String>>() {}.type
        if (args.myArg != null) Gson().fromJson(args.myArg, type) else emptyArray()
    }
    /**
     * Chooses between the history-record path and the file-path path in loadFileInfo, the rename
     * action and the delete dialog.
     */
    val isHistoryMode: Boolean by lazy { args.isFromHistory }
    /**
     * Any exception while parsing yields an empty array, so malformed JSON behaves the same as no
     * history items and the header shows the history label.
     */
    val historyItems: Array<HistoryWithDetail> by lazy {
        try {
            if (args.historyItems != null) {
                val type = object : TypeToken<Array<HistoryWithDetail>>() {}.type
                Gson().fromJson(args.historyItems, type)
            } else emptyArray()
        } catch (e: Exception) {
            emptyArray()
        }
    }
    /**
     * Set by loadFileInfo to the first history item whenever historyItems is not empty; the
     * history rename dialog edits this record.
     */
    var selectedHistory: HistoryWithDetail? = null
    /**
     * Captured in onAttach; showDeleteDialog returns without showing anything when it is still
     * null.
     */
    private var appContext: Context? = null
    /**
     * Mutable copy of pathArray made in onViewCreated; it feeds share, info, copy, move, rename
     * and the delete worker.
     */
    var filePaths: ArrayList<String> = ArrayList()
    /**
     * Location the actions work against: the external storage root in history mode, otherwise the
     * resolved checkCurPath or the first selected path. It can be null after a failed resolution,
     * which makes the compress actions show an error toast.
     */
    var currentFile: File? = null

    @get:JvmName("sharedViewModel")
    private val viewModel: MainViewModel by sharedViewModel()

    /**
     * Mirrors viewModel.isLoading through the collector started in onViewCreated; it starts as
     * true until the first value arrives.
     */
    var isLoading = true

    // Tag of the last clicked action, used to pick the navigation target after a rename
    var lastAction: String = ""

    @JvmField var selectionTracker: model.ArchiveItem? = model.ArchiveItem()

    /**
     * Drops any uncaught exception from the coroutines it is attached to, so failures in setResult
     * or the info action end silently.
     */
    @JvmField val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    /**
     * Parent job of coroutineScope; cancelling it in onDestroy stops a running info computation.
     * The scope has no dispatcher of its own, so each launch names Dispatchers.Main explicitly.
     */
    private val storageController: Job = Job()
    private var coroutineScope = CoroutineScope(storageController)

    // Cache for frequently accessed views
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Replaced by every call to showCopyProgressDialog and dismissed by its cancel button or when
     * the delete work finishes.
     */
    var progressDialog: AlertDialog? = null

    fun getViewModel(): MainViewModel = viewModel

    companion object {
        /**
         * Index of the first element, used to pick the first path and the first history record.
         */
        const val DEFAULT_ITEM = 0
        const val COMPANION_ID = 0
    }

    // Helper function to safely find views with caching
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) {
            view?.findViewById<T>(id) ?: return null
        } as T
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for showDeleteDialog, which builds its dialog from this context rather than
        // requireContext.
        appContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_operation_list_dialog, container, false)
    }

    /**
     * The order matters: loadFileInfo reads filePaths, so the copy comes first. If loadFileInfo
     * throws, for example on an empty path list, a toast is shown and the sheet is popped, but the
     * click listeners are still set up afterwards.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        workManager = WorkManager.getInstance(requireContext())

        // Convert path Array to ArrayList safely
        filePaths = ArrayList()
        filePaths.addAll(pathArray)

        // Load file information
        try {
            loadFileInfo()
        } catch (error: Exception) {

            activity?.let {
                Toast.makeText(it, R.string.file_not_accessible, Toast.LENGTH_SHORT).show()
            }
            findNavController().popBackStack()
        }

        setupClickListeners()

        // The collector runs in the fragment's lifecycleScope, not the view's, so it keeps
        // updating isLoading until the fragment itself is destroyed.
        lifecycleScope.launch {
            viewModel.isLoading.asFlow().collect {
                isLoading = it
            }
        }
    }

    /**
     * Each lookup uses !!, so a layout missing any of these ten ids throws here.
     */
    private fun setupClickListeners() {
        findViewCached<AppCompatTextView>(R.id.txt_compress_zip)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_compress_7zip)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_compress_)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_delete)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_rename)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_copy)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_move)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_share)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_info)!!.setOnClickListener(this)
        findViewCached<AppCompatTextView>(R.id.txt_favorite)!!.setOnClickListener(this)
    }

    /**
     * The same listener receives both the positive and the negative button, so it must tell them
     * apart by the button argument it gets. create() is called before the title is set, but
     * builder.show() builds a fresh dialog, so the title still appears.
     */
    fun showConfirmDialog(
        message: String,
        title: String?,
        posButtonTitle: String,
        passActivityContext: Boolean = false,
        listener: DialogInterface.OnClickListener
    ) {
        val builder = android.app.AlertDialog.Builder(activity)
        builder.setMessage(message).setPositiveButton(posButtonTitle, listener).create()

        if (title != null) {
            builder.setTitle(title)
        }

        builder.setNegativeButton(requireActivity().getString(R.string.no), listener)
        builder.show()
    }

    /**
     * Runs in GlobalScope, so it is not cancelled with this fragment's job. It clears
     * MainActivity.isProcessing, waits for viewModel.reset on the main thread, then posts
     * currentFile's path under "requestKey" and pops back to directoryFragment while keeping it. A
     * null currentFile throws at the !!, and the exception handler swallows it, so nothing is
     * posted.
     */
    fun setResult() {
        GlobalScope.launch(Dispatchers.Main + exceptionHandler) {
            MainActivity.isProcessing = false
            async(Dispatchers.Main + exceptionHandler) {
                viewModel.reset()
            }.await()

            parentFragmentManager.setFragmentResult(
                "requestKey", bundleOf("data" to currentFile!!.absolutePath)
            )
            findNavController().popBackStack(R.id.directoryFragment, false)
        }
    }

    /**
     * Prefills the name without its last extension, for example "report.final.pdf" becomes
     * "report.final". On confirm the original extension is appended only to plain files, so typing
     * "summary" renames to "summary.pdf", while a folder named "my.dir" left unchanged becomes
     * "my".
     */
    private fun showRenameDialog(file: File) {
        val builder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(R.layout.rename_dialog_layout, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.white_background)
        dialog.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // Stretch the dialog to the screen width once laid out
            dialog.window?.let {
                if (it.attributes.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }

        val editText = view.findViewById<EditText>(R.id.et_rename)
        setupClearButtonWithAction(editText, null) // Bind clear button
        // Set initial text from file without extension
        val name = file.name
        // File(name).name returns the same last path segment as file.name.
        val fileName = File(name).name
        val position = fileName.lastIndexOf('.')
        editText.setText(if (position != -1) fileName.substring(0, position) else fileName)
        try {
            editText.requestFocus()
            CollectionUtils.showKeyboard(editText)
            editText.setSelection(editText.text.length)
        } catch (_: Exception) {
        }
        val renameButton = view.findViewById<AppCompatTextView>(R.id.rename)
        val cancelButton = view.findViewById<AppCompatTextView>(R.id.cancel)
        val progressBarCheck = view.findViewById<ProgressBar>(R.id.progress_bar_check)

        renameButton.setOnClickListener {
            val newTitle = editText.text.toString().trim()
            // Blank input after trimming leaves the dialog open and does nothing.
            if (newTitle.isEmpty()) {
                return@setOnClickListener
            }
            // Show progress bar and hide the button
            progressBarCheck.visibility = View.VISIBLE
            renameButton.visibility = View.GONE

            // Keep the original extension of a file
            val extension = file.extension
            val fullName =
                if (file.isFile && extension.isNotEmpty()) "$newTitle.$extension" else newTitle
            val newFile = File(file.parentFile, fullName)
            // The rename is refused when the target already exists or renameTo returns false, and
            // either case shows the error toast. On success the browser moves to the old file's
            // parent, which is also the new file's parent.
            if (!newFile.exists() && file.renameTo(newFile)) {
                navigateToFolder(args.checkCurPath, file)
            } else {
                Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
            }

            progressBarCheck.visibility = View.GONE
            renameButton.visibility = View.VISIBLE
            dialog.dismiss()
        }

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Picks one target in priority order: the filter view when isFilter is set, the import view
     * when currentPath is "Fav", the given file's parent, or otherwise currentFile's path; then it
     * refreshes the current fragment. Any exception, such as a host that is not MainActivity or a
     * null parent, is swallowed, so nothing refreshes.
     */
    fun navigateToFolder(currentPath: String, file: File?) {
        try {
            val mainActivity = activity as MainActivity?
            if (args.isFilter) {
                // Special logic for filtered search
                mainActivity!!.applyDocumentFilter()
            } else if (currentPath.contentEquals("Fav")) {
                // Special logic for favorites
                mainActivity!!.showImportView()
            } else if (file != null) {
                mainActivity!!.navigateToDirectory(file.parent!!)
            } else {
                mainActivity!!.navigateToDirectory(currentFile!!.absolutePath)
            }
            mainActivity!!.refreshCurrentFragment()
        } catch (error: Exception) {
        }
    }

    /**
     * Prefills the record's service file name, or an empty string when it is null. The rename
     * itself is done by DialogClickListener, which gets the edit text, this fragment and the
     * dialog wrapped in a Ref.ObjectRef. history is dereferenced with !!; the caller passes
     * selectedHistory only after checking historyItems is not empty, which is when loadFileInfo
     * sets it.
     */
    private fun showRenameHistoryDialog(history: HistoryWithDetail?) {
        val builder = AlertDialog.Builder(requireContext())
        val view = layoutInflater.inflate(R.layout.rename_dialog_layout, null)
        builder.setView(view)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.white_background)
        dialog.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // Stretch the dialog to the screen width once laid out
            dialog.window?.let {
                if (it.attributes.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }

        val editText = view.findViewById<EditText>(R.id.et_rename)
        setupClearButtonWithAction(editText, null) // Bind clear button
        editText.setText(history!!.services?.fileName ?: "")
        try {
            editText.requestFocus()
            CollectionUtils.showKeyboard(editText)
            editText.setSelection(editText.text.length)
        } catch (_: Exception) {
        }
        val renameButton = view.findViewById<AppCompatTextView>(R.id.rename)
        val cancelButton = view.findViewById<AppCompatTextView>(R.id.cancel)

        renameButton.setOnClickListener(
            DialogClickListener(editText, this, Ref.ObjectRef<AlertDialog>().also { it.element = dialog })
        )

        cancelButton.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Most branches hide the tapped action view first, so a second tap on the same action cannot
     * start it again; most failures end in a toast.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.txt_rename -> {
                val firstFile: File
                try {
                    val txtRename: AppCompatTextView = findViewCached(R.id.txt_rename)!!
                    txtRename.visibility = View.GONE
                    // History mode returns here, so file paths are never renamed while showing
                    // history records.
                    if (isHistoryMode) {
                        if (historyItems.isNotEmpty()) {
                            showRenameHistoryDialog(selectedHistory)
                        } else {
                            Toast.makeText(
                                context, getString(R.string.no_items_form_history), Toast.LENGTH_SHORT
                            ).show()
                        }
                        return
                    }
                    if (filePaths.size <= 0) {
                        return
                    }
                    // Only the first path is renamed; loadFileInfo hides this action when more
                    // than one path is selected.
                    firstFile = File(filePaths[0])
                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                    return
                }
                try {
                    showRenameDialog(firstFile)
                } catch (error: Exception) {
                }
            }

            // Passes the selection as JSON plus currentFile's parent to the compression screen; a
            // null currentFile or parent throws at !! and shows the error toast.
            R.id.txt_compress_ -> {
                try {
                    val json = Gson().toJson(filePaths)
                    val parent: String = currentFile?.parent!!
                    val action = ActionToNewCompressionArgs(json, parent)
                    findNavController().navigate(action)
                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }

            // Hides both compress choices and hands the value 1 to the activity, while the 7zip
            // branch hands 2; a host that is not MainActivity is ignored silently.
            R.id.txt_compress_zip -> {
                val textView: AppCompatTextView = findViewCached(R.id.txt_compress_zip)!!
                textView.visibility = View.GONE
                val textView2: AppCompatTextView = findViewCached(R.id.txt_compress_7zip)!!
                textView2.visibility = View.GONE
                if (currentFile != null) {
                    try {
                        (activity as MainActivity).setAdsAction(1)
                    } catch (error: Exception) {

                    }
                } else {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.txt_compress_7zip -> {
                try {
                    val txtCompress7zip: AppCompatTextView = findViewCached(R.id.txt_compress_7zip)!!
                    txtCompress7zip.visibility = View.GONE
                    val txtCompressZip: AppCompatTextView = findViewCached(R.id.txt_compress_zip)!!
                    txtCompressZip.visibility = View.GONE
                    if (currentFile != null) {
                        // With no tag set on the view, lastAction becomes the string "null". It is
                        // set only on this branch, so it stays empty after the other actions. It is
                        // set first, as setAdsAction may run the compression at once.
                        lastAction = view.tag.toString()
                        try {
                            (activity as MainActivity).setAdsAction(2)
                        } catch (error: Exception) {
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                    }
                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.file_not_exist), Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // The delete view is hidden before the confirmation dialog, so dismissing that dialog
            // leaves the action unavailable in this sheet.
            R.id.txt_delete -> {
                try {
                    val textView: AppCompatTextView = findViewCached(R.id.txt_delete)!!
                    textView.visibility = View.GONE

                    showDeleteDialog()

                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }

            // With isFilter the raw myArg JSON goes straight to the copy/move screen labelled with
            // R.string.past. Otherwise the sheet is popped; when args.check is set, the first
            // fragment in the nav host is popped too and "pathKey" carries filePaths and the
            // label, else the activity is asked to show the directory picker.
            R.id.txt_copy -> {
                try {
                    val textView: AppCompatTextView = findViewCached(R.id.txt_copy)!!
                    textView.visibility = View.GONE
                    if (args.isFilter) {
                        val action = ActionToCopyMoveArgs(
                            args.myArg!!, getString(R.string.past), "", ""
                        )
                        findNavController().navigate(action)
                    } else {
                        findNavController().popBackStack()
                        if (args.check) {
                            val navHostFragment: Fragment? =
                                requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                            val currentFragment: Fragment? =
                                navHostFragment?.childFragmentManager?.fragments?.get(0)
                            // fragments.get(0) throws on an empty list, which the outer catch
                            // turns into the error toast.
                            currentFragment!!.findNavController().popBackStack()

                            parentFragmentManager.setFragmentResult(
                                "pathKey", bundleOf(
                                    "data" to filePaths, "isMove" to getString(R.string.past)
                                )
                            )
                        } else {
                            try {
                                val mainActivity: MainActivity? = activity as MainActivity?
                                if (mainActivity != null) {
                                    mainActivity.showDirectoryPath(getString(R.string.past))
                                }
                            } catch (error: Exception) {
                            }
                        }
                    }
                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }

            R.id.txt_info -> {
                val textView: AppCompatTextView = findViewCached(R.id.txt_info)!!
                textView.visibility = View.GONE
                // Runs on the main thread so the progress bar and dialog can be touched, while
                // sizes and counts are computed on the IO dispatcher. totalFiles and folders are
                // written inside withContext and read only after it returns.
                coroutineScope.launch(Dispatchers.Main + exceptionHandler) {

                    val progressBar: ProgressBar = findViewCached(R.id.progress_bar)!!
                    progressBar.visibility = View.VISIBLE
                    var totalFiles = 0
                    var folders = 0
                    val fileSize = withContext(Dispatchers.IO + exceptionHandler) {
                        var totalSize = 0L
                        // Files and directories go through the same three calls, so each selected
                        // path adds its size, file count and folder count to the totals.
                        for (mp3File in filePaths) {

                            val file = File(mp3File)
                            if (file.isDirectory) {
                                val folderSize = SizeCalculator.getSize(file.path)
                                val folderFiles = CollectionUtils.countFiles(file)
                                val folderFolders = CollectionUtils.countFolders(file)
                                totalSize += folderSize
                                totalFiles += folderFiles
                                folders += folderFolders
                            } else {
                                val filelength = SizeCalculator.getSize(file.path)
                                val mp3Files = CollectionUtils.countFiles(file)
                                val mp3Folders = CollectionUtils.countFolders(file)
                                totalSize += filelength
                                totalFiles += mp3Files
                                folders += mp3Folders
                            }
                        }
                        return@withContext totalSize
                    }
                    progressBar.visibility = View.GONE
                    val multiPath = filePaths.size

                    val dialog = Dialog(requireContext())
                    val dialogView = layoutInflater.inflate(R.layout.multi_files_information_layout, null)
                    dialog.window?.setBackgroundDrawableResource(R.drawable.white_background)
                    dialog.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                        // Stretch the dialog to the screen width once laid out
                        dialog.window?.let {
                            if (it.attributes.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            }
                        }
                    }


                    val nameTextView = dialogView.findViewById<TextView>(R.id.textView_name)
                    // digitGroups is the whole part of the size's base-1024 logarithm. For 1536
                    // bytes it is 1 (1536 lies between 1024 and 1024²), so 1536 / 1024 = 1.5 and
                    // the text is "1.5 kB". Zero or a negative size gives "0" with no unit, and a
                    // size of 1024⁵ or more indexes past the unit array, which the catch turns
                    // into an empty string.
                    val sizeInString = fileSize.let {
                        try {
                            if (it <= 0) return@let "0"
                            val units = arrayOf("B", "kB", "MB", "GB", "TB")
                            val digitGroups = (Math.log10(it.toDouble()) / Math.log10(1024.0)).toInt()

                            val formatter = DecimalFormat("#,##0.#")
                            formatter.format(it / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
                        } catch (error: Exception) {
                            ""
                        }
                    }

                    nameTextView.text = sizeInString

                    val itemsTextView = dialogView.findViewById<TextView>(R.id.textView_items)
                    itemsTextView.text = getString(
                        R.string.items_multi, multiPath
                    )

                    val containsTextView =
                        dialogView.findViewById<TextView>(R.id.textView_contains)
                    containsTextView.text = getString(
                        R.string.no_of_files_folders, totalFiles, folders
                    )
                    Log.e("muda123123", "-0-$totalFiles-1-$folders")
                    val okButton = dialogView.findViewById<AppCompatTextView>(R.id.ok)
                    okButton.setOnClickListener {
                        dialog.dismiss()
                    }
                    // For a single selection the dialog also shows the name and absolute path,
                    // retitles the name row for folders, and hides the contents rows for plain
                    // files.
                    if (multiPath == 1) {
                        try {
                            val singleFile = File(filePaths[0])
                            val filePathLinearLayout =
                                dialogView.findViewById<TextView>(R.id.text_contains_file_path)
                            val pathAdressTextView =
                                dialogView.findViewById<TextView>(R.id.textView_contains_path_adress)
                            val fileNameLinearLayout =
                                dialogView.findViewById<TextView>(R.id.text_fileName_title)
                            fileNameLinearLayout.visibility = View.VISIBLE
                            val fileNameTextView =
                                dialogView.findViewById<TextView>(R.id.textView_file_name)
                            val containsLinearLayout =
                                dialogView.findViewById<TextView>(R.id.text_contains)
                            fileNameTextView.visibility = View.VISIBLE
                            if (singleFile.isDirectory) {
                                fileNameLinearLayout.text = getString(R.string.folder_name)
                            }
                            fileNameTextView.text = singleFile.name
                            filePathLinearLayout.visibility = View.VISIBLE
                            pathAdressTextView.visibility = View.VISIBLE
                            pathAdressTextView.text = singleFile.absolutePath
                            if (!singleFile.isDirectory) {
                                containsLinearLayout.visibility = View.GONE
                                containsTextView.visibility = View.GONE

                            }
                        } catch (error: Exception) {
                        }
                    }
                    // The content view is set only after every field is filled, just before
                    // showing.
                    dialog.setContentView(dialogView)
                    dialog.show()
                }
            }

            // Works exactly like the copy branch but labels the request with R.string.move.
            R.id.txt_move -> {
                try {
                    val textView: AppCompatTextView = findViewCached(R.id.txt_move)!!
                    textView.visibility = View.GONE
                    if (args.isFilter) {
                        val action = ActionToCopyMoveArgs(
                            args.myArg!!, getString(R.string.move), "", ""
                        )
                        findNavController().navigate(action)
                    } else {
                        findNavController().popBackStack()
                        if (args.check) {
                            val navHostFragment: Fragment? =
                                requireActivity().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                            val currentFragment: Fragment? =
                                navHostFragment?.childFragmentManager?.fragments?.get(0)
                            currentFragment!!.findNavController().popBackStack()

                            parentFragmentManager.setFragmentResult(
                                "pathKey", bundleOf(
                                    "data" to filePaths, "isMove" to getString(R.string.move)
                                )
                            )
                        } else {
                            // A missing or non-MainActivity host throws here and is swallowed, so
                            // the picker simply does not appear.
                            try {
                                (activity as MainActivity?)!!.showDirectoryPath(
                                    getString(R.string.move)
                                )
                            } catch (error: Exception) {
                            }
                        }
                    }
                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }

            // The sheet is popped first. On SDK 29 and lower a SEND_MULTIPLE intent is built from
            // FileProvider content URIs with the package name as authority and a read grant; newer
            // versions hand the paths to FileOpenHelper.share.
            R.id.txt_share -> {
                try {
                    val textView: AppCompatTextView = findViewCached(R.id.txt_share)!!
                    textView.visibility = View.GONE
                    findNavController().popBackStack()
                    if (Build.VERSION.SDK_INT <= 29) {
                        val uriList = ArrayList<Uri>()
                        val shareIntent = Intent()
                        shareIntent.setAction("android.intent.action.SEND_MULTIPLE")
                        shareIntent.setType("*/*")
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // The loop runs from the last path to the first, so the URI list is in
                        // reverse order; paths a, b, c become c, b, a.
                        for (i in filePaths.size - 1 downTo 0) {
                            val file = File(filePaths[i])
                            uriList.add(
                                FileProvider.getUriForFile(
                                    requireContext(),
                                    requireContext().getPackageName(),
                                    file
                                )
                            )
                        }
                        shareIntent.putParcelableArrayListExtra(
                            "android.intent.extra.STREAM", uriList
                        )
                        requireContext().startActivity(shareIntent)
                        return
                    }
                    activity?.let { it1 ->
                        FileOpenHelper.share(
                            it1,
                            filePaths
                        )
                    }
                } catch (error: Exception) {
                    Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show()
                }
            }

            else -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with onDestroy, which sets the flag back to false.
        BaseApplication.initialized = true
    }

    override fun onDestroy() {
        // Cancelling storageController stops the info coroutine; setResult runs in GlobalScope and
        // is not affected.
        BaseApplication.initialized = false
        // Cancel any ongoing coroutines
        storageController.cancel(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Views of the old hierarchy must not be handed back after the view is recreated.
        viewCache.clear()
    }

    /**
     * In history mode the prompt text changes and the delete button hands the click to
     * ClearClickListener with this fragment, the dialog and 5. Otherwise the dialog closes, the
     * progress dialog opens and the delete work starts over filePaths. Any exception while
     * building the dialog is swallowed.
     */
    private fun showDeleteDialog() {
        try {

            val context = appContext
            if (context == null) return

            val dialog = Dialog(context)
            val dialogView = layoutInflater.inflate(R.layout.delete_dialog_layout, null)
            dialog.window?.setBackgroundDrawableResource(R.drawable.white_background)
            dialog.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                // Stretch the dialog to the screen width once laid out
                dialog.window?.let {
                    if (it.attributes.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                        it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                }
            }

            val deleteTextView = dialogView.findViewById<AppCompatTextView>(R.id.delete)
            val noButton = dialogView.findViewById<AppCompatTextView>(R.id.no)

            val deleteText = dialogView.findViewById<TextView>(R.id.text_delete)

            // In history mode the prompt text changes and the delete removes the history records.
            if (isHistoryMode) {
                deleteText.text = getString(R.string.whould_you_like)
            }

            deleteTextView.setOnClickListener {
                if (isHistoryMode) { ClearClickListener(this, dialog, 5).onClick(it); return@setOnClickListener }
                dialog.dismiss()
                activity?.let { showCopyProgressDialog(it, filePaths.size) }
                startDeleteWork(filePaths)
            }
            noButton.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setContentView(dialogView)
            dialog.show()
        } catch (error: Exception) {
        }

    }

    /**
     * The hide button is made invisible, so only cancel can close the dialog before the work ends.
     * Cancel cancels deleteWorkRequest by id, which also finishes the work and so triggers the
     * observer in startDeleteWork.
     */
    fun showCopyProgressDialog(activity: Activity, arrayListSize: Int) {
        val container: ViewGroup = activity.findViewById(android.R.id.content)
        val dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.copy_progress_layout, container, false)
        progressDialog = AlertDialog.Builder(activity).setView(dialogView).create()


        val hide = dialogView.findViewById<AppCompatTextView>(R.id.hide)
        val deleteText = dialogView.findViewById<TextView>(R.id.textView6)
        deleteText.text = activity.getString(R.string.deleting)
        val cancel = dialogView.findViewById<AppCompatTextView>(R.id.cancel_compress)

        hide.visibility = View.GONE
        hide.setOnClickListener {
            progressDialog?.dismiss()
        }

        cancel.setOnClickListener {
            deleteWorkRequest?.let { workManager?.cancelWorkById(it.id) }
            progressDialog?.dismiss()
        }

        progressDialog?.window?.setBackgroundDrawableResource(R.drawable.white_background)
        progressDialog?.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            // Stretch the dialog to the screen width once laid out
            progressDialog?.window?.let {
                if (it.attributes.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                    it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
        progressDialog?.show()
    }

    fun startDeleteWork(paths: List<String>) {
        // The worker's paths travel through the FileSelection singleton, not through the request's
        // input data. The cast holds because the only caller passes filePaths, which is an
        // ArrayList.
        FileSelection.getter.getInstance().setPaths(paths as ArrayList<String>)
        // An empty constraint set, so the work may run as soon as WorkManager schedules it.
        val constraints = Constraints.Builder().build()
        deleteWorkRequest = OneTimeWorkRequest.Builder(DeleteWorker::class.java)
            .setConstraints(constraints).build()
        workManager?.enqueue(deleteWorkRequest!!)
        // WorkInfo states count as finished on success, failure or cancellation, so setResult runs
        // in all three cases. The observer is bound to the view lifecycle, so if the view is
        // destroyed first it is removed and setResult is not called.
        workManager!!.getWorkInfoByIdLiveData(
            deleteWorkRequest!!.id
        ).observe(viewLifecycleOwner) { workInfo: WorkInfo? ->
            if (workInfo != null && workInfo.state.isFinished) {
                progressDialog?.dismiss()
                setResult()
            }
        }
    }

    /**
     * In history mode the header shows a count for several records, the file name for one, or the
     * history label for none, and currentFile becomes the external storage root. For files,
     * checkCurPath is used directly on SDK 29 and lower and resolved through a document lookup on
     * newer versions; without checkCurPath the first selected path is used, and an empty list
     * throws, which onViewCreated turns into a toast and a pop.
     */
    private fun loadFileInfo() {
        if (isHistoryMode) {
            // Handle history items
            if (historyItems.isNotEmpty()) {
                selectedHistory = historyItems[DEFAULT_ITEM]
                if (historyItems.size > 1) {
                    findViewCached<AppCompatTextView>(R.id.txt_rename)!!.visibility = View.GONE
                    val nameTextView = findViewCached<TextView>(R.id.file_name_txtView)!!
                    nameTextView.text = historyItems.size.toString() + " " + getString(R.string.items)
                } else {
                    val nameTextView = findViewCached<TextView>(R.id.file_name_txtView)!!
                    nameTextView.text = selectedHistory?.services?.fileName
                }
            } else {
                val nameTextView = findViewCached<TextView>(R.id.file_name_txtView)!!
                nameTextView.text = getString(R.string.history)
            }

            currentFile = File(Environment.getExternalStorageDirectory().getPath())
        } else {
            // Handle file system items

            if (args.checkCurPath != null) {
                if (Build.VERSION.SDK_INT <= 29) {
                    currentFile = File(args.checkCurPath!!)

                } else {

                    // This local shadows the property, which is why the assignments below use
                    // this.
                    val currentFile = File(args.checkCurPath!!)
                    val document = DocumentFileResolver.find(
                        requireContext(),
                        resolveUri(requireContext(), currentFile.path, requireContext().packageName)
                    )
                    val realPath: String? = document?.let { doc ->
                        DocumentPaths.getAbsolutePath(
                            doc,
                            requireContext()
                        )
                    }
                    // When no absolute path is found, the property becomes null and the sheet is
                    // popped; later compress actions then show the error toast.
                    this.currentFile = realPath?.let { File(it) }
                    if (!realPath.isNullOrEmpty()) {
                        this.currentFile = File(realPath)
                    } else {
                        activity?.let {
                            Toast.makeText(it, R.string.file_not_accessible, Toast.LENGTH_SHORT)
                                .show()
                        }
                        findNavController().popBackStack()
                    }
                }

            } else {
                currentFile = File(filePaths[DEFAULT_ITEM])
            }
            // Several paths show a count and hide rename; a single directory hides share, since
            // sharing sends file URIs.
            if (filePaths.size > 1) {
                findViewCached<AppCompatTextView>(R.id.txt_rename)!!.visibility = View.GONE
                val nameTextView = findViewCached<TextView>(R.id.file_name_txtView)!!
                nameTextView.text = filePaths.size.toString() + " " + getString(R.string.items)
            } else {
                try {
                    val file_ = File(filePaths[DEFAULT_ITEM])
                    if (file_.isDirectory) {
                        findViewCached<AppCompatTextView>(R.id.txt_share)!!.visibility = View.GONE
                    }

                    val nameTextView = findViewCached<TextView>(R.id.file_name_txtView)!!
                    nameTextView.text = file_.name
                } catch (e: Exception) {
                }
            }
        }
    }
}
