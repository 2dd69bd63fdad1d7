/*
 * Searches files by name and lists the matches in a FilePickerAdapter, filtered by the adapter's
 * selected type chips. Each edit of the search field cancels the previous searchJob and clears the
 * list back to its chip-group row. It then runs searchAgain over viewModel.searchResults on the IO
 * dispatcher, and searchAgain launches each addFile back on Main as a child of searchJob, so the
 * next edit or onDestroy drops adds still queued. The adapter's first callback reruns the search
 * with the current text; its second either toggles a file in the view model's filtered list or
 * opens it by type. searchFiles is a separate recursive directory walk that posts matches through
 * runOnMain.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import app.browser.FilePickerAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.archive.ArchiveUtilsKt.startExtraction
import com.mg.zeearchiver.dialogs.ClickRouter
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import app.fileutil.FileHelper
import app.ui.tasks.ExtectToExtractOperationsArgs
import app.ui.tasks.SearchEditorActionListener
import threading.runOnMain
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.viewmodel.MainViewModel
import app.files.browser.FileUtilsKt.setupClearButtonWithAction
import java.io.File
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * Implements CoroutineScope by delegating to mainScope, so coroutines launched on the fragment
 * itself run on Main and end in onDestroy.
 */
class SearchInAllFilesFragment : Fragment(),CoroutineScope {

    /**
     * Parent of the addFile coroutines that searchAgain launches; replaced before each search, so
     * cancelling it stops only adds still queued from the search it belongs to.
     */
    @JvmField var searchJob: Job? = Job()

    var lastClickTime: Long = 0
    val clickInterval: Long = 1000
    /**
     * scope has its own SupervisorJob, separate from searchJob, so a failed search does not stop
     * later ones; onDestroy cancels scope itself.
     */
    @JvmField val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Returns the same Main-dispatched scope, not a separate IO scope.
     */
    val ioScope: CoroutineScope get() = scope

    @JvmField var adapter: FilePickerAdapter? = null
    val viewModel: MainViewModel by activityViewModel()
    /**
     * Copy of the adapter's selected type positions, taken just before navigating to extraction;
     * onViewCreated writes it back, so the chips return when this fragment instance rebuilds its
     * view, and start empty for a new instance.
     */
    private val selectedTypes= ArrayList<Int>()
    /**
     * Exceptions thrown in coroutines launched with this handler are logged.
     */
    @JvmField val exceptionHandler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("SearchInAllFiles", "search coroutine failed", exception)
        }
    }

    /**
     * A getter, so it reads mainScope at each call and the declaration order below does not matter
     * once the fragment is constructed.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    /**
     * MainScope pairs Dispatchers.Main with a SupervisorJob, so one failed child does not cancel
     * the others.
     */
    private val mainScope: CoroutineScope = MainScope()
    override fun onDestroy() {
        Log.e("check123xasq234", "-WorkingZZZZZZ-")
        // Needed besides scope.cancel: the Job set by the adapter's first callback has no parent,
        // so cancelling scope would not reach the adds queued under it.
        searchJob?.cancel()
        scope.cancel()
        mainScope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Shared by every instance through the companion; searchAgain sets it while it walks the
         * results.
         */
        var isSearching=false
    }

    /**
     * Returns null before the view exists or after it is destroyed, since it goes through view.
     */
    fun findCachedView(id: Int): View? = view?.findViewById(id)






    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clear-button action: empties the list and puts the chip-group row back.
        setupClearButtonWithAction(requireView().findViewById<EditText>(R.id.etn_search_all_files)) {
            scope.launch(Dispatchers.Main+exceptionHandler) {
                adapter?.clearItems()
                adapter?.addChipGroup()
            }
        }
        requireView().findViewById<EditText>(R.id.etn_search_all_files).requestFocus()
        // The nullable cast means a missing context just skips showing the keyboard.
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(requireView().findViewById<EditText>(R.id.etn_search_all_files), InputMethodManager.SHOW_IMPLICIT)
        requireView().findViewById<EditText>(R.id.etn_search_all_files).setOnEditorActionListener(
            SearchEditorActionListener(this)
        )

        // The first callback restarts the search with the field's current text under a fresh
        // searchJob; the second receives the tapped file and isClick, where 0 toggles selection
        // and any other value opens the file.
        adapter = FilePickerAdapter(
            { newSize ->
                searchJob = Job()
                scope.launch(Dispatchers.Main+exceptionHandler) {
                    adapter?.clearItems()
                    adapter?.addChipGroup()
                    // Runs searchAgain on Main, unlike the text watcher, which runs it on IO;
                    // either way each add is a separate queued coroutine.
                    searchAgain(requireView().findViewById<EditText>(R.id.etn_search_all_files).text.toString())
                }
            },
            { fileInfo, isClick ->
                if (isClick==0){
                    try {
                        // Keeps the view model's filtered list in step with adapter.selectedPaths.
                        // Example: list [a.zip, b.pdf], b.pdf tapped and its path absent from
                        // selectedPaths, so its entry is removed and updateFilteredFiles gets
                        // [a.zip].
                        var filelist =viewModel.filteredFiles?.value
                        if (adapter?.selectedPaths?.contains(fileInfo.filePath) == true){
                            if (filelist.isNullOrEmpty()){
                                filelist= arrayListOf(fileInfo)
                            }else{
                                filelist.add(fileInfo)
                            }
                        }else{
                            // Matches by path, so the list's own instance is removed even when
                            // fileInfo is a different object for the same file; with several
                            // matches the last one wins.
                            var filepath: FileInfo=fileInfo
                            filelist?.forEach {
                                if (it.filePath==filepath.filePath){
                                    filepath=it
                                }
                            }
                            filelist?.remove(filepath)

                        }

                        // A null list with an unselected path leaves the view model untouched.
                        if (filelist != null) {
                            viewModel.updateFilteredFiles(filelist)
                        }

                    }catch (e:Exception){}


                    // Redraws every row whether or not the update above succeeded.
                    adapter?.notifyDataSetChanged()
                }else{
                    if (fileInfo.isArchive()) {
                        try {
                            selectedTypes.clear()
                            selectedTypes.addAll(adapter!!.selectedPositions)
                            val zipPath = fileInfo.filePath
                            val a = ExtectToExtractOperationsArgs(
                                zipPath,
                                true,
                                "parent"
                            )
                            NavigationHelper.navigate(NavigationHelper.findNavController(this),a)
                        }catch (_:java.lang.Exception){}
                    } else if (fileInfo.isApk()) {
                        // Up to API 29 the APK is installed through FileHelper from a File path;
                        // on newer versions startExtraction is called with the activity instead.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            val file = File(fileInfo.filePath)
                            FileHelper.installPackage(file, requireContext())
                        } else {
                            activity?.let {
                                startExtraction(it, fileInfo.filePath)
                            }
                        }
                    } else {
                        // Same version split for other files: FileHelper.openFile up to API 29,
                        // startExtraction above.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            val file = File(fileInfo.filePath)
                            FileHelper.openFile(file, requireContext(), requireActivity())
                        } else {
                            activity?.let {
                                startExtraction(it, fileInfo.filePath)
                            }
                        }
                    }
                }

            },
            viewModel.repository.pendingPaths
        )

        requireView().findViewById<RecyclerView>(R.id.rv_search_in_allfiles).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_search_in_allfiles).adapter = adapter

        // Adds the chip-group row, which the no-results check below counts as one item.
        adapter?.selectedPositions?.let {
            adapter?.addChipGroup()
        }

        requireView().findViewById<Toolbar>(R.id.tb_search).setNavigationOnClickListener(ClickRouter(this,10))
        // Repeats the focus and keyboard request after the field is laid out; the early return
        // covers the view being gone by then.
        requireView().findViewById<EditText>(R.id.etn_search_all_files).post {
            val field = view?.findViewById<EditText>(R.id.etn_search_all_files) ?: return@post
            field.requestFocus()
            inputMethodManager?.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
        }


          // Replaces the new adapter's selection with the one saved in selectedTypes.
          adapter?.let {
            it.selectedPositions.clear()
            it.selectedPositions.addAll(selectedTypes)
            it.notifyDataSetChanged()
        }

        viewModel.searchFilesInAllFiles()


        requireView().findViewById<EditText>(R.id.etn_search_all_files).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Edits are ignored while viewModel.searchResults is empty, so typing then leaves
                // the list unchanged.
                if (viewModel.searchResults.isNotEmpty() && requireView().findViewById<EditText>(R.id.etn_search_all_files).editableText != null) {
                    if (s != null) {
                        // Cancel-then-replace, so adds still queued from the earlier query are
                        // dropped instead of landing after the clear below.
                        searchJob?.cancel()
                        // Child of scope's SupervisorJob, so onDestroy's scope.cancel reaches it,
                        // and one failed add does not cancel the others under it.
                        val job = SupervisorJob(scope.coroutineContext[Job])
                        searchJob = job
                        // Putting job in the context makes this coroutine, the async below and,
                        // through searchJob, each add that searchAgain launches its children.
                        scope.launch(Dispatchers.Main+exceptionHandler+job) {
                            NavigationHelper.show(requireView().findViewById<RelativeLayout>(R.id.loading_main))
                            NavigationHelper.hide(requireView().findViewById<TextView>(R.id.tv_no_files))
                            adapter?.clearItems()
                            adapter?.addChipGroup()
                            // searchAgain runs on IO but posts each addFile back to Main; yield lets
                            // those posted adds run before the count below is read.
                            val result = async(Dispatchers.IO+exceptionHandler) {
                                // s.toString() runs when the IO block starts, so it reads the
                                // field's text at that moment.
                                searchAgain(s.toString())
                            }
                            result.await(); yield()
                            NavigationHelper.hide(requireView().findViewById<RelativeLayout>(R.id.loading_main))
                            // only the chip group row is left, so nothing matched
                            if (adapter?.items?.size==1){
                                // Example: with no chips selected and the field cleared,
                                // searchAgain adds nothing, items.size is 1 and tv_no_files is
                                // shown.
                                NavigationHelper.show(requireView().findViewById<TextView>(R.id.tv_no_files))
                            }else{
                                NavigationHelper.hide(requireView().findViewById<TextView>(R.id.tv_no_files))

                            }

                        }
                    }

                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


    }


    /**
     * Depth-first walk: in each directory the plain files are checked before the subdirectories
     * are entered. listFiles returns null for a path that is not a readable directory, and then
     * nothing is added.
     */
    fun searchFiles(query: String, directoryPath: String) {
        val directory = File(directoryPath)
        val files = directory.listFiles()

        files?.let {
            val sortedFiles = it.sortedWith(FileNameComparator())
            for (file in sortedFiles) {
                if (file.isDirectory) {
                    searchFiles(query, file.absolutePath)
                } else {
                    // Built for every file, match or not, with a fixed score of 10.
                    val fi= FileInfo()
                    fi.filePath=file.absolutePath
                    fi.fileName=file.name
                    fi.fileModified= file.lastModified()
                    fi.score =10
                    fi.fileLength=file.length()
                    val name = file.name
                    if (name.contains(query, true)) {
                        runOnMain {
                            try {
                                // Same filter chain as searchAgain, except an empty selection adds
                                // the match even for an empty query; a null adapter throws here
                                // and the match is dropped.
                                if (adapter?.selectedPositions!!.contains(3) && fi.isApk()){
                                    adapter?.addFile(fi)
                                }else if (adapter?.selectedPositions!!.contains(0) && fi.isArchive()){
                                    adapter?.addFile(fi)
                                }
                                else if (adapter?.selectedPositions!!.contains(2) && (fi.isVideo() || fi.isAudio() || fi.isImage())){
                                    adapter?.addFile(fi)
                                }else if (adapter?.selectedPositions!!.contains(1) && (fi.isWordDoc() || fi.isExcelDoc() || fi.isPresentation() || fi.isText() || fi.isHtml() || fi.isPDF())){
                                    adapter?.addFile(fi)
                                }
                                else if (adapter!!.selectedPositions.isEmpty()){
                                    adapter?.addFile(fi)
                                }
                            }catch (e:Exception){}
                        }

                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        val root = inflater.inflate(R.layout.fragment_search_in_all_files, container, false)


        return root
    }

    // Type filters: 0 archives, 1 documents, 2 media, 3 apks; no filter adds every match for a non-empty query
    fun searchAgain(query: String) {
        Log.e("zxcq42342asd-","-${query}")
        // Captured once, so every add from this call goes under the same job; the method returns
        // once all adds are launched, not once they have run. A null searchJob falls back to a
        // fresh Job with no parent.
        val addJob = searchJob ?: Job()
        viewModel.searchResults.forEach {fi->
            isSearching = true
            // A null fileName or adapter throws inside the try, and only that result is skipped.
            try {
                // Example with selectedPositions [1] and query "rep": "Report.pdf" passes the name
                // check ignoring case, skips the 3, 0 and 2 branches and is added by the 1 branch
                // if isPDF holds. An empty query matches every name, so a selected chip adds all
                // results of its type.
                if (fi.fileName!!.contains(query, true)) {
                    if (adapter?.selectedPositions!!.contains(3) && fi.isApk()){
                        scope.launch(Dispatchers.Main + addJob + exceptionHandler) {
                            adapter?.addFile(fi)
                        }

                    }else if (adapter?.selectedPositions!!.contains(0) && fi.isArchive()){
                        scope.launch(Dispatchers.Main + addJob + exceptionHandler) {
                            adapter?.addFile(fi)
                        }
                    }
                    else if (adapter?.selectedPositions!!.contains(2) && (fi.isVideo() || fi.isAudio() || fi.isImage())){
                        scope.launch(Dispatchers.Main + addJob + exceptionHandler) {
                            adapter?.addFile(fi)
                        }
                    }else if (adapter?.selectedPositions!!.contains(1) && (fi.isWordDoc() || fi.isExcelDoc() || fi.isPresentation() || fi.isText() || fi.isHtml() || fi.isPDF())){
                        scope.launch(Dispatchers.Main + addJob + exceptionHandler) {
                            adapter?.addFile(fi)
                        }
                    }
                    else if (adapter!!.selectedPositions.isEmpty()){
                        if (query.isNotEmpty()){
                            scope.launch(Dispatchers.Main + addJob + exceptionHandler) {
                                adapter?.addFile(fi)
                            }
                        }

                    }

                }
            }catch (e:Exception){
            }
        }
        // Also runs when searchResults is empty, where the flag was never set true.
        isSearching = false
    }



    /**
     * Orders only by isDirectory; false sorts before true, so [docs/, a.zip, b.txt] becomes
     * [a.zip, b.txt, docs/], and because sortedWith is stable each group keeps the order listFiles
     * returned.
     */
    open class FileNameComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o1.isDirectory, o2.isDirectory)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
