/*
 * Builds lists of FileInfo entries for the screens from three sources: the repository's pending
 * paths, one directory's direct children, or a recursive scan of external storage. It publishes
 * them through LiveData or through callbacks run on Main. Each preference read opens the filter
 * DataStore through filterStore's context and maps its data flow to one value. Disk work runs on
 * Dispatchers.IO inside async blocks and is awaited before results are set on Main. filteredFiles,
 * searchResults, deleteActivation and the repository's pendingPaths are shared by the loaders and
 * clearHistory, and onCleared cancels both viewModelScope and the single-threaded scope.
 */
package app.viewmodel

import ads.InterstitialAdHelper
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import app.fileutil.FileHelper
import app.fileutil.ScoreDescComparator
import app.fileutil.NameAscComparator
import app.fileutil.NameDescComparator
import app.fileutil.ModifiedAscComparator
import app.fileutil.ModifiedDescComparator
import app.ui.tasks.FileLengthComparator
import app.fileutil.SizeDescComparator
import app.fileutil.ExtensionAscComparator
import app.fileutil.ExtensionDescComparator
import app.files.browser.AppListLoader
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.io.File
import java.util.Comparator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The repository is exposed as repository and the preferences manager as filterStore. The class is
 * also a CoroutineScope over Main plus job, and a KoinComponent backed by the global Koin context.
 */
class MainViewModel(
    photoRepository: PhotoRepository, filterDataStoreManager: FilterPreferences
) : ViewModel(),
    CoroutineScope,
    KoinComponent {

    /**
     * Only getFileList assigns this, so reading it before that call throws
     * UninitializedPropertyAccessException. Each call replaces it with a new LiveData, and
     * observers of an earlier one get no further values.
     */
    lateinit var data: MutableLiveData<List<FileInfo>>

    /**
     * Set before searchFilesInAllFiles launches and cleared after the scan is copied, so a second
     * call during a scan returns at once.
     */
    var isSearching = false

    @JvmField
    val repository = photoRepository

    var storage: InterstitialAdHelper? = null

    /**
     * Returns a new, empty LiveData at once and fills it later. Each pending path becomes a
     * FileInfo whose score is its index, so the first path gets 0 and the second gets 1.
     */
    fun getFileList(): LiveData<List<FileInfo>> {
        data = MutableLiveData()
        viewModelScope.launch(exceptionHandler) {
            // Five 500 ms delays hold the list back for about 2.5 s, and they stop if
            // viewModelScope is cancelled.
            for (i in 1..5) {
                delay(500)
            }
            // viewModelScope runs on Main, so setValue is allowed here, and the File reads below
            // also happen on Main.
            data.value = repository.pendingPaths.mapIndexed { index, path ->
                val file = File(path)
                val fileInfo = FileInfo()
                fileInfo.fileName = file.name
                fileInfo.filePath = file.absolutePath
                fileInfo.fileLength = file.length()
                fileInfo.fileModified = file.lastModified()
                fileInfo.score = index
                fileInfo

            }
        }
        return data
    }

    /**
     * Builds the entries from pendingPaths on IO and then publishes them to filteredFiles back on
     * Main. score is left unset here, and the list is dropped if filteredFiles is null.
     */
    fun setListOFMubalbeData() {
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            var outlist = ArrayList<FileInfo>()
            val result = async(Dispatchers.IO + exceptionHandler) {
                repository.pendingPaths.forEachIndexed { _, path ->
                    val file = File(path)
                    val fileInfo = FileInfo()
                    fileInfo.fileName = file.name
                    fileInfo.filePath = file.absolutePath
                    fileInfo.fileLength = file.length()
                    fileInfo.fileModified = file.lastModified()
                    outlist.add(fileInfo)
                }
            }
            // outlist is filled only inside the async block on an IO thread, so it must be read on
            // Main only after this await returns.
            result.await()
            filteredFiles?.value = outlist
        }
    }

    /**
     * Does the same work as setListOFMubalbeData, but async here resolves to this ViewModel's own
     * scope (Main plus job) rather than the caller's. Because filteredFiles is set with setValue,
     * the caller has to be running on the main thread.
     */
    suspend fun setListOFMubalbeDataWithoutThread() {
        var outlist = ArrayList<FileInfo>()
        val result = async(Dispatchers.IO + exceptionHandler) {
            repository.pendingPaths.forEachIndexed { _, path ->
                val file = File(path)
                val fileInfo = FileInfo()
                fileInfo.fileName = file.name
                fileInfo.filePath = file.absolutePath
                fileInfo.fileLength = file.length()
                fileInfo.fileModified = file.lastModified()
                outlist.add(fileInfo)
            }
        }
        result.await()
        filteredFiles?.value = outlist
    }

    /**
     * Its context opens the filter DataStore for every observe method below.
     */
    @JvmField
    val filterStore = filterDataStoreManager

    // Each preference flow maps the filter DataStore's preferences to one value
    fun observeShowHiddenPref(): Flow<Boolean> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return ShowSizeFlagFlow(preferences)
    }

    fun observeShowThumbnailsPref(): Flow<Boolean> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return HiddenFilesFlagFlow(preferences)
    }

    fun observeShowFolderFirstPref(): Flow<Boolean> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return ThumbnailsFlagFlow(preferences)
    }

    fun observeSortOrderPref(): Flow<String> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return SortOrderFlow(preferences)
    }

    fun observeViewTypePref(): Flow<Int> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return IntPrefFlow(preferences)
    }

    fun observeFlagA(): Flow<Boolean> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return BooleanPrefFlow(preferences)
    }

    fun observeFlagB(): Flow<Boolean> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return DefaultTrueFlagFlow(preferences)
    }

    fun observeListSpanPref(): Flow<Int> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        // Collection happens inside a flow builder: GridSizeMapper receives this FlowCollector and
        // is handed each preferences snapshot. Nothing is read until the returned flow is
        // collected.
        return flow { preferences.collect(GridSizeMapper(this)) }
    }

    fun observeFlagC(): Flow<Boolean> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        return DeleteAfterCompressionFlagFlow(preferences)
    }

    /**
     * Returns an empty LiveData at once, and the Int from existsCheckedByPath arrives later
     * through postValue.
     */
    fun isFavorite(id: String): MutableLiveData<Int> {
        val liveData = MutableLiveData<Int>()
        // The Room query runs on IO (Room refuses the main thread); postValue hands the answer
        // to the main thread.
        scope.launch(Dispatchers.IO + exceptionHandler) {
            // Passing Dispatchers.IO replaces scope's single-thread dispatcher for this launch, so
            // this query can run alongside addHistory's updates. Cancelling scope in onCleared
            // still stops it.
            val fav = repository.favoriteDao.existsCheckedByPath(id)
            liveData.postValue(fav)
        }
        return liveData
    }

    /**
     * Returns the repository's shared fileList at once, so every caller observes the same LiveData
     * and the latest load to post wins. The launch uses GlobalScope, so onCleared does not cancel
     * it.
     */
    fun getAllFiles(
        shouldSave: Boolean,
        filter: String
    ): MutableLiveData<ArrayList<FileInfo>> {
        val context = repository.context
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            // invoke runs the loader's body at once; it calls back on this IO thread, so the list
            // is posted.
            AppListLoader(context, shouldSave, filter, { files: ArrayList<FileInfo> ->
                repository.fileList.postValue(files)
            }, null).invoke(this, null)
        }
        return repository.fileList
    }


    /**
     * These are plain LiveData holders. The setters below only set their values and write nothing
     * to the DataStore, so the values last as long as this ViewModel.
     */
    var isLoading = MutableLiveData<Boolean>()
    var sortOption = MutableLiveData<Int>()
    var columnCountPref = MutableLiveData<Int>(5)
    var listSpanPref = MutableLiveData<Int>(32)
    var viewTypePref = MutableLiveData<Int>(2)
    var sortOrderPref = MutableLiveData<Int>(16777216)
    var gridSpanPref = MutableLiveData<Int>(31)
    var currentPath = MutableLiveData<String>()
    /**
     * Has no value until a setter runs, and resetSelectionMode sets it to false on the main
     * thread.
     */
    var isSelectionMode = MutableLiveData<Boolean>()
    fun setViewType(option: Int) {
        listSpanPref.value = option
    }

    fun setSortOrder(option: Int) {
        viewTypePref.value = option
    }

    fun setSortOrderValue(option: Int) {
        sortOrderPref.value = ((option))
    }

    fun setGridSpan(option: Int) {
        gridSpanPref.value = ((option))
    }

    fun setColumnCount(option: Int) {
        columnCountPref.value = ((option))
    }

    /**
     * Shared list: setListOFMubalbeData fills it, updateFilteredFiles replaces it, and
     * clearHistory empties it in place. Nothing in this class assigns null to it.
     */
    var filteredFiles: MutableLiveData<ArrayList<FileInfo>>? = MutableLiveData<ArrayList<FileInfo>>()

    /**
     * The !! throws if filteredFiles has been set to null, and setValue needs the main thread.
     */
    fun updateFilteredFiles(lisr: ArrayList<FileInfo>) {
        filteredFiles!!.value = lisr
    }

    /**
     * Lists only the direct children of path, with no recursion, on IO and sorts them by filter.
     * The resulting list is then handed to callback on Main.
     */
    fun getAllFiles(
        path: String, filter: String, showHidden: Boolean,
        callback: (List<FileInfo>) -> Unit
    ) {
        var outlist = ArrayList<FileInfo>()
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            outlist.clear()
            val result = async((Dispatchers.IO + exceptionHandler)) {
                val context = repository.context
                var fileList: ArrayList<FileInfo> = ArrayList()
                var sortedList: List<FileInfo> = listOf()
                val rootDir = File(path)
                // A missing, non-directory or unreadable path leaves fileList empty, so the
                // callback receives an empty list.
                if (rootDir.exists() && rootDir.isDirectory && rootDir.canRead()) {
                    try {
                        val files = rootDir.listFiles()
                        rootDir.lastModified()
                        // listFiles returns null on an I/O error, in which case nothing is added.
                        files?.forEach { file ->
                            if (!showHidden) {
                                if (!file.isHidden) {
                                    fileList.add(
                                        FileHelper.createFileInfo(
                                            context,
                                            file.path,
                                            false
                                        )
                                    )
                                }
                            } else {
                                fileList.add(FileHelper.createFileInfo(context, file.path, true))
                            }
                        }
                    } catch (e: Exception) {

                    }
                }
                // The filter is matched against eight exact strings, so the comparison is
                // case-sensitive.
                if (fileList.size != 0) {
                    if (filter == "BY_NAMEASCENDING") {
                        sortedList = fileList.sortedWith(NameAscComparator<FileInfo>())
                    } else if (filter == "BY_NAMEDESCENDING") {
                        sortedList = fileList.sortedWith(NameDescComparator<FileInfo>())
                    } else if (filter == "BY_DATEASCENDING") {
                        sortedList = fileList.sortedWith(ModifiedAscComparator<FileInfo>())
                    } else if (filter == "BY_DATEDESCENDING") {
                        sortedList = fileList.sortedWith(ModifiedDescComparator<FileInfo>())
                    } else if (filter == "BY_SIZEASCENDING") {
                        sortedList = fileList.sortedWith(FileLengthComparator<FileInfo>())
                    } else if (filter == "BY_SIZEDESCENDING") {
                        sortedList = fileList.sortedWith(SizeDescComparator<FileInfo>())
                    } else if (filter == "BY_TYPEASCENDING") {
                        sortedList = fileList.sortedWith(ExtensionAscComparator<FileInfo>())
                    } else if (filter == "BY_TYPEDESCENDING") {
                        sortedList = fileList.sortedWith(ExtensionDescComparator<FileInfo>())
                    }
                }
                if (sortedList.size > 1) {
                    // This second pass orders by ScoreDescComparator. Because sortedWith is
                    // stable, entries it ranks equal keep the order from the filter sort.
                    sortedList = sortedList.sortedWith(ScoreDescComparator<FileInfo>())
                }
                outlist.addAll(sortedList)
            }
            result.await()
            // The callback runs in a child coroutine on Main, after await, so it always sees the
            // finished outlist.
            launch(Dispatchers.Main + exceptionHandler) {
                callback.invoke(outlist)
            }
        }
    }

    /**
     * allHistory refers to this same ArrayList object, so edits through either name show in both.
     * Reassigning history afterwards would not change allHistory.
     */
    var history = ArrayList<HistoryWithDetail>()

    // The history screens fill the same list under this name.
    @JvmField
    val allHistory = history

    // One at a time, in launch order: a favourite's insert must land before addHistory's update.
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    fun addHistory(id: String, type: Int?) {
        scope.launch {
            // type must be non-null, because the !! throws inside the launched coroutine
            // otherwise.
            repository.favoriteDao.updateCheck(id, type!!)
        }
    }


    /**
     * Empties pendingPaths and the current filteredFiles list in place, then sets deleteActivation
     * to true. The in-place clear does not notify filteredFiles observers; only deleteActivation's
     * observers hear of it, and its setValue needs the main thread.
     */
    fun clearHistory() {
        val innerList = repository.pendingPaths
        innerList.clear()
        val inner = filteredFiles?.value
        if (inner != null) {
            inner.clear()
        }
        deleteActivation.value = true
    }

    val job = SupervisorJob()

    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Resolves from the globally started Koin context, which must be started before anything is
     * injected through this component.
     */
    override fun getKoin() = GlobalContext.get()

    /**
     * Stops pending loads in both scopes, but launches in GlobalScope from getAllFiles(shouldSave,
     * filter) keep running.
     */
    override fun onCleared() {
        viewModelScope.coroutineContext.cancel()
        scope.coroutineContext.cancel()
    }

    // Orders plain files before directories
    class FileDirectoryComparator : Comparator<File> {
        /**
         * compareValues puts false before true, so comparing a file with a directory gives a
         * negative result.
         */
        override fun compare(file1: File, file2: File): Int {
            return compareValues(file1.isDirectory, file2.isDirectory)
        }
    }

    /**
     * The handler body is empty, so an exception reaching it is dropped and the failed load simply
     * never delivers a result.
     */
    @JvmField
    val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(coroutineContext: CoroutineContext, t: Throwable) {
            }
        }

    /**
     * Starts as false, only clearHistory sets it to true, and nothing in this class sets it back;
     * clearedFlag exposes it.
     */
    var deleteActivation = MutableLiveData<Boolean>(false)
    @JvmField
    val searchResults = ArrayList<FileInfo>()
    /**
     * scanDirectory fills this on an IO thread, and it is read on Main only after await.
     */
    private val searchBuffer = ArrayList<FileInfo>()
    /**
     * Scans all of external storage unless a scan is already running. If
     * SearchInAllFilesFragment.isSearching is true when the scan ends, the results stay in
     * searchBuffer until the next scan clears it.
     */
    fun searchFilesInAllFiles() {
        try {
            if (isSearching) return
            isSearching = true
            viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
                isSearching = true
                searchBuffer.clear()
                val deferred = async((Dispatchers.IO + exceptionHandler)) {
                    // Recursively add files from all directories under external storage
                    val rootPath = Environment.getExternalStorageDirectory().path
                    scanDirectory(rootPath)
                }
                deferred.await()
                if (!SearchInAllFilesFragment.isSearching) {
                    searchResults.clear()
                    searchResults.addAll(searchBuffer)
                }
                isSearching = false
            }
        } catch (e: Exception) {

        }
    }


    // Рекурсивная функция для сканирования папок
    fun scanDirectory(path: String) {
        // Sorting with FileDirectoryComparator puts each folder's own files before its subfolders,
        // so those files enter searchBuffer before its descendants do. Every file gets score 10. A
        // null from listFiles adds nothing, and an exception is caught at the level where it
        // happens, so it ends only that folder's loop.
        try {
            val directory = File(path)
            directory.listFiles()?.sortedWith(FileDirectoryComparator())?.forEach { file ->
                if (file.isDirectory) {
                    scanDirectory(file.absolutePath)  // Рекурсивный вызов для вложенных папок
                } else {
                    val fileInfo = FileInfo()
                    fileInfo.filePath = file.absolutePath
                    fileInfo.fileName = file.name
                    fileInfo.fileModified = file.lastModified()
                    fileInfo.score = 10
                    fileInfo.fileLength = file.length()
                    searchBuffer.add(fileInfo)
                }
            }
        } catch (e: Exception) {

        }
    }

    // The members below are the names the screens call; each hands on to the member above it.

    fun observeBeepPref(): Flow<Boolean> = observeFlagA()

    fun observeOverwritePref(): Flow<Boolean> = observeFlagB()

    fun observeDeletePref(): Flow<Boolean> = observeFlagC()

    fun observeStringPref(): Flow<String> = observeSortOrderPref()

    /** View mode of the internal-storage lists: 0 list, 1 grid. */
    fun observeIntPrefA(): Flow<Int> = observeViewTypePref()

    fun internalStorageViewMode(): Flow<Int> = observeViewTypePref()

    /** Sort string of the documents lists. */
    fun getSortType(): Flow<String> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        // SortOrderCollector receives this FlowCollector and each preferences snapshot. This is a
        // different mapper from the SortOrderFlow that observeSortOrderPref uses.
        return flow { preferences.collect(SortOrderCollector(this)) }
    }

    /** View mode of the documents lists: 0 list, 1 grid. */
    fun observeIntPrefB(): Flow<Int> {
        val preferences = FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, filterStore.context).data
        // With KEY_VIEW_AS_DOCUMENTS unset the value is 0, which is the list view.
        return preferences.map { it[FilterPreferences.KEY_VIEW_AS_DOCUMENTS] ?: 0 }
    }

    fun documentViewMode(): Flow<Int> = observeIntPrefB()

    fun setInternalStorageFormat(format: String, sortBy: Int, order: Int, viewMode: Int) {
        // setFormatAction receives this ViewModel and the four values and runs in viewModelScope,
        // so it stops if the ViewModel is cleared first.
        viewModelScope.launch(exceptionHandler) { setFormatAction(this@MainViewModel, format, sortBy, order, viewMode) }
    }

    fun setShowDocumentFormat(format: String, sortBy: Int, order: Int, viewMode: Int) {
        viewModelScope.launch(exceptionHandler) { setFormatDocumentsAction(this@MainViewModel, format, sortBy, order, viewMode) }
    }

    /** The visible files (no folders) directly under path, sorted by filter, handed to callback on Main. */
    fun filterFiles(path: String, filter: String, callback: (MutableList<FileInfo>) -> Unit) {
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // GetFilteredFilesJob receives the launching coroutine's scope, this ViewModel,
            // callback, an empty ObjectRef, path and filter, and run executes it inside this Main
            // coroutine.
            GetFilteredFilesJob(this, this@MainViewModel, callback, Ref.ObjectRef(), path, filter).run()
        }
    }

    fun updateFileList(list: ArrayList<FileInfo>) = updateFilteredFiles(list)

    fun loadFileList() = setListOFMubalbeData()

    suspend fun loadFilesSynchronously() = setListOFMubalbeDataWithoutThread()

    fun loadFilesInPath(path: String, filter: String, showHidden: Boolean, callback: (List<FileInfo>) -> Unit) =
        getAllFiles(path, filter, showHidden, callback)

    fun loadFiles(path: String, filter: String, showHidden: Boolean, callback: (List<FileInfo>) -> Unit) =
        getAllFiles(path, filter, showHidden, callback)

    /** Lists path in the stored sort order, hidden files as stored, into the returned LiveData. */
    fun loadFiles(path: String): LiveData<List<FileInfo>> {
        val result = MutableLiveData<List<FileInfo>>()
        viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            // first suspends until the DataStore emits once and then stops collecting. The sort
            // string and the hidden flag are therefore read once per call, not observed.
            val filter = observeSortOrderPref().first()
            val showHidden = observeShowThumbnailsPref().first()
            // getAllFiles runs this callback on Main, so setValue here is allowed.
            getAllFiles(path, filter, showHidden) { result.value = it }
        }
        return result
    }

    fun getAndroidFolderFiles(useDataDir: Boolean, filter: String) = getAllFiles(useDataDir, filter)

    /**
     * These getters return the same objects as the fields they name, not copies.
     */
    val clearedFlag: MutableLiveData<Boolean>
        get() = deleteActivation

    val remoteConfigRepository: PhotoRepository
        get() = repository

    val fileListLiveData: MutableLiveData<ArrayList<FileInfo>>?
        get() = filteredFiles

    val results: ArrayList<FileInfo>
        get() = searchResults

    /** The shared selection ends when a copy / move destination is chosen. */
    fun onDestinationSelected() = clearHistory()

    /** The shared selection ends when a copy / move finishes or is cancelled. */
    fun onOperationFinished() = clearHistory()

    /** The shared selection ends before a delete / rename result is posted. */
    fun reset() = clearHistory()

    fun clearSelectedFiles() = clearHistory()

    fun resetSelectionMode() {
        isSelectionMode.value = false
    }

    /** Rebuilds the shared list from the selected paths, e.g. once storage access is granted. */
    fun refreshData() = setListOFMubalbeData()

    /** The app has no file server; FragmentObserver's kind 4, the only caller, is registered nowhere. */
    fun startFileServer() {
    }

    /** The favourites' exists-check (IsExistAction): true when path is a favourite, else null. */
    suspend fun findFavorite(path: String): Any? {
        var found = false
        // coroutineScope returns only after isExistAction and any coroutines it starts have
        // finished, so found has been set by the time it is read.
        coroutineScope { isExistAction(this@MainViewModel, { found = it }, Ref.BooleanRef(), path) }
        return if (found) true else null
    }
}
