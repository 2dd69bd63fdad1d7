/*
 * Fills a one-page compression form and hands the result to a background job. Spinner positions
 * map to two index spaces: positions in archiveFormats (from Archive().supportedFormats, through
 * formatIndices), and positions in Constants.g_Formats, matched by format name in
 * getStaticFormatIndex. Each list is rebuilt by fill, and the rebuilds run in a fixed chain:
 * refreshLevels calls updateLevelOptions, which calls updateFormatOptions, which ends in
 * refreshMemoryUsage, so a change upstream always refreshes every list below it. updateSelection
 * copies the choices into compressInfo, and compress sends that object and the file list, as JSON,
 * to CompressWorker and watches the job's WorkInfo on the view lifecycle.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.app.Activity
import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.archive.ClickHandler2
import app.ui.ClickRouter
import app.ui.tasks.CompressionFormatSelectedListener
import app.ui.tasks.CompressionFragment2ItemSelectedListener
import app.ui.tasks.CompressionFragment2SelectionListener
import app.ui.tasks.CompressionSpinnerListener
import app.ui.tasks.CompressionSpinnerSelectionListener
import app.ui.tasks.FragmentObserver
import app.viewmodel.MainViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.utils.Constants
import com.mg.zeearchiver.utils.compression.CInfo
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.CompressWorker
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.IgnoreExceptionHandler
import java.io.File

/**
 * One-page compression dialog with the engine's own options (format, level, method, dictionary,
 * word size, solid block, encryption), compressing through CompressWorker. Arguments as
 * GeneralCompressFragment's: "path" (output folder) and "selectedFiles" (JSON String[]). No
 * navigation destination opens it in this app.
 */
class CompressionFragment2 : Fragment() {

    /**
     * Spinner entry: a label and the value it stands for (level, method ordinal, bytes, log2 ...).
     */
    class SpinnerItem(var name: String, var value: Int) {
        /**
         * ArrayAdapter shows each entry's toString in its TextView, so the spinners display name
         * while value stays hidden.
         */
        override fun toString(): String = name
    }

    private val viewModel: MainViewModel by sharedViewModel()

    /**
     * Starts as an empty CInfo: onViewCreated sets only FormatIndex, and updateSelection fills
     * level, dictionary, order, solid block and encryption later.
     */
    @JvmField var compressInfo: CInfo? = CInfo()
    @JvmField var archiveFormats: List<Archive.ArchiveFormat>? = null
    /** Index into archiveFormats of the format chosen before the current one. */
    @JvmField var prevFormatIndex: Int = 0
    @JvmField var originalArchiveName: String? = null

    @JvmField var archiveNameEdit: EditText? = null
    @JvmField var passwordView: View? = null
    @JvmField var encryptFileNamesView: View? = null
    @JvmField var solidSpinner: Spinner? = null
    @JvmField var encryptionSpinner: Spinner? = null

    /**
     * Together with a non-empty selectedFiles, this decides whether updateCompressButton enables
     * the compress button.
     */
    var canStart = true
    /**
     * Follows the overwrite preference collected in onViewCreated and stays true until the first
     * value arrives.
     */
    var confirmOverwrite = true
    var selectedFiles: List<String>? = null
    /** Output folder, ending with a separator. */
    var archiveDir: String? = null

    var formatSpinner: Spinner? = null
    var levelSpinner: Spinner? = null
    var methodSpinner: Spinner? = null
    var dictionarySpinner: Spinner? = null
    var orderSpinner: Spinner? = null
    val blockSpinner: Spinner? get() = solidSpinner

    val levelItems = ArrayList<SpinnerItem>()
    val methodItems = ArrayList<SpinnerItem>()
    val dictionaryItems = ArrayList<SpinnerItem>()
    val orderItems = ArrayList<SpinnerItem>()
    val blockItems = ArrayList<SpinnerItem>()
    val encryptionItems = ArrayList<SpinnerItem>()
    var levelAdapter: ArrayAdapter<SpinnerItem>? = null
    var methodAdapter: ArrayAdapter<SpinnerItem>? = null
    var dictionaryAdapter: ArrayAdapter<SpinnerItem>? = null
    var orderAdapter: ArrayAdapter<SpinnerItem>? = null
    var blockAdapter: ArrayAdapter<SpinnerItem>? = null
    var encryptionAdapter: ArrayAdapter<SpinnerItem>? = null

    /** Indices into archiveFormats of the formats listed in the format spinner. */
    private val formatIndices = ArrayList<Int>()
    /** Level last chosen per format (index into archiveFormats). */
    private val storedLevels = HashMap<Int, Int>()

    var workManager: WorkManager? = null
    var workRequest: OneTimeWorkRequest? = null
    var progressDialog: AlertDialog? = null
    var progressBar: ProgressBar? = null
    var progressText: TextView? = null
    var alertDialog: AlertDialog? = null

    var cInfo: CInfo?
        get() = compressInfo
        set(value) {
            compressInfo = value
        }
    val nameEdit: EditText? get() = archiveNameEdit
    /**
     * Both casts read views set in onViewCreated, so they are null before the view exists.
     */
    val passwordEdit: EditText? get() = passwordView as EditText?
    val encryptHeadersCheck: CheckBox? get() = encryptFileNamesView as CheckBox?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_compression2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workManager = WorkManager.getInstance(requireContext())
        // A missing "path" argument leaves only the separator; for example "/sdcard/Download"
        // becomes "/sdcard/Download/".
        archiveDir = (arguments?.getString("path") ?: "") + File.separator
        // A missing or malformed argument, whether it throws or parses to null, gives an empty
        // list, and updateCompressButton then keeps the compress button disabled.
        selectedFiles = try {
            Gson().fromJson<Array<String>>(arguments?.getString("selectedFiles"), object : TypeToken<Array<String>>() {}.type)?.toList()
        } catch (e: Exception) {
            null
        } ?: emptyList()
        // One file "/a/b/report.pdf" gives "report.pdf"; several files under "/a/b" give the
        // parent name "b"; an empty list falls back to the parent of "archive/archive", which is
        // "archive".
        originalArchiveName = selectedFiles!!.let { files ->
            if (files.size == 1) File(files[0]).name else File(files.firstOrNull() ?: "archive/archive").parentFile?.name ?: "archive"
        }
        // Runs in the fragment's lifecycleScope rather than the view's, so the preference keeps
        // being collected until the fragment itself is destroyed.
        lifecycleScope.launch(IgnoreExceptionHandler()) {
            viewModel.observeOverwritePref().collect { confirmOverwrite = it }
        }

        archiveNameEdit = view.findViewById(R.id.cf2_name)
        view.findViewById<TextView>(R.id.cf2_dir).text = archiveDir
        passwordView = view.findViewById<EditText>(R.id.cf2_password)
        encryptFileNamesView = view.findViewById<CheckBox>(R.id.cf2_encrypt_names)
        formatSpinner = view.findViewById(R.id.cf2_format)
        levelSpinner = view.findViewById(R.id.cf2_level)
        methodSpinner = view.findViewById(R.id.cf2_method)
        dictionarySpinner = view.findViewById(R.id.cf2_dictionary)
        orderSpinner = view.findViewById(R.id.cf2_order)
        solidSpinner = view.findViewById(R.id.cf2_block)
        encryptionSpinner = view.findViewById(R.id.cf2_encryption)

        archiveFormats = Archive().supportedFormats
        val formatNames = ArrayList<String>()
        // Only formats that can be written (UpdateEnabled) are offered. For example,
        // archiveFormats [rar without update, zip, 7z] gives formatIndices [1, 2] and the names
        // [zip, 7z], so spinner position 0 means archiveFormats index 1.
        archiveFormats!!.forEachIndexed { i, format ->
            if (format.UpdateEnabled) {
                formatIndices.add(i)
                formatNames.add(format.name)
            }
        }
        // With no writable format the index falls back to 0.
        prevFormatIndex = formatIndices.firstOrNull() ?: 0
        compressInfo!!.FormatIndex = prevFormatIndex
        // The first offered format's extension is appended, e.g. "report.pdf" plus "zip" gives
        // "report.pdf.zip".
        archiveNameEdit!!.setText(originalArchiveName + "." + archiveFormats!!.getOrNull(prevFormatIndex)?.mainExtension)

        // This spinner holds plain names, not SpinnerItems; getFormatIndex turns its position back
        // into an archiveFormats index through formatIndices.
        formatSpinner!!.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, formatNames)
        levelAdapter = itemAdapter(levelItems).also { levelSpinner!!.adapter = it }
        methodAdapter = itemAdapter(methodItems).also { methodSpinner!!.adapter = it }
        dictionaryAdapter = itemAdapter(dictionaryItems).also { dictionarySpinner!!.adapter = it }
        orderAdapter = itemAdapter(orderItems).also { orderSpinner!!.adapter = it }
        blockAdapter = itemAdapter(blockItems).also { solidSpinner!!.adapter = it }
        encryptionAdapter = itemAdapter(encryptionItems).also { encryptionSpinner!!.adapter = it }

        // Dictionary and order share one listener class, and solid block and encryption share
        // another.
        formatSpinner!!.onItemSelectedListener = CompressionFormatSelectedListener(this)
        levelSpinner!!.onItemSelectedListener = CompressionFragment2SelectionListener(this)
        methodSpinner!!.onItemSelectedListener = CompressionFragment2ItemSelectedListener(this)
        dictionarySpinner!!.onItemSelectedListener = CompressionSpinnerListener(this)
        orderSpinner!!.onItemSelectedListener = CompressionSpinnerListener(this)
        solidSpinner!!.onItemSelectedListener = CompressionSpinnerSelectionListener(this)
        encryptionSpinner!!.onItemSelectedListener = CompressionSpinnerSelectionListener(this)
        view.findViewById<Button>(R.id.cf2_compress).setOnClickListener(ClickRouter(this, 4))
    }

    private fun itemAdapter(items: ArrayList<SpinnerItem>): ArrayAdapter<SpinnerItem> {
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    /**
     * Null when the spinner is not set or its list is empty, so no entry is selected.
     */
    private fun selected(spinner: Spinner?): SpinnerItem? = spinner?.selectedItem as SpinnerItem?

    private fun fill(adapter: ArrayAdapter<SpinnerItem>?, items: ArrayList<SpinnerItem>, spinner: Spinner?, newItems: List<SpinnerItem>, selectValue: Int?) {
        // The list is changed in place because the adapter holds this very ArrayList; a new list
        // would not reach the spinner.
        items.clear()
        items.addAll(newItems)
        adapter?.notifyDataSetChanged()
        // Picks the entry whose value matches, else the first. With levels [0, 1, 3, 5, 7, 9],
        // selectValue 5 selects position 3, while 4 (or null) selects position 0.
        val index = items.indexOfFirst { it.value == selectValue }
        if (index >= 0) spinner?.setSelection(index) else if (items.isNotEmpty()) spinner?.setSelection(0)
        // A spinner with one entry or none gives the user no choice, so it is disabled.
        spinner?.isEnabled = items.size > 1
    }

    /** Index into archiveFormats of the format chosen in the format spinner. */
    fun getFormatIndex(): Int = formatIndices.getOrNull(formatSpinner?.selectedItemPosition ?: 0) ?: 0

    fun formatIndex(): Int = getFormatIndex()

    /** Index into Constants.g_Formats of the chosen format, found by name (0 when not listed). */
    fun getStaticFormatIndex(): Int {
        // No name match gives -1, which is raised to 0, so the capabilities of the first g_Formats
        // entry apply.
        val name = archiveFormats?.getOrNull(getFormatIndex())?.name
        return Constants.g_Formats.indexOfFirst { it.Name == name }.coerceAtLeast(0)
    }

    /** Keeps the level chosen for the format that is being left. */
    fun storeOptions() {
        // Keyed by prevFormatIndex, so it records the format being left only if it runs before
        // prevFormatIndex moves to the new format.
        selected(levelSpinner)?.let { storedLevels[prevFormatIndex] = it.value }
    }

    /** Lists the levels the chosen format offers, with its stored level (else Normal) selected. */
    fun refreshLevels() {
        val mask = Constants.g_Formats[getStaticFormatIndex()].LevelsMask
        // Bit n of LevelsMask offers level n, for n from 0 to 9. For example, bits 0, 1, 3, 5, 7
        // and 9 set give six entries labelled from g_Levels, whose values are those level numbers.
        val levels = (0..9).filter { mask and (1 shl it) != 0 }.map { SpinnerItem(Constants.g_Levels[it], it) }
        // storedLevels is keyed by archiveFormats index; with nothing stored, 5 is preferred, and
        // fill falls back to the first level when 5 is not offered.
        fill(levelAdapter, levelItems, levelSpinner, levels, storedLevels[getFormatIndex()] ?: 5)
        updateLevelOptions()
    }

    /**
     * Rebuilds the method chain, then the password controls and the button, without touching the
     * level list.
     */
    fun refreshParams() {
        updateLevelOptions()
        updatePasswordOptions()
        updateCompressButton()
    }

    /** Shows an estimate of the memory the chosen method and dictionary need. */
    fun refreshMemoryUsage() {
        val method = selected(methodSpinner)?.let { Constants.kMethodsNames.getOrNull(it.value) } ?: ""
        val dictionary = dictionary().toLong().coerceAtLeast(0)
        // The estimate grows with the dictionary for LZMA: 16 MB gives 16777216*23/2 + 6291456 =
        // 199229440 bytes, about 190 MB. A default dictionary (-1) counts as 0, which leaves 6 MB;
        // BZip2 is a flat 10 MB and every other method 1 MB.
        val bytes = when (method) {
            "LZMA", "LZMA2" -> dictionary * 23 / 2 + (6L shl 20)
            "BZip2" -> 10L shl 20
            else -> 1L shl 20
        }
        // Does nothing when the view is gone.
        view?.findViewById<TextView>(R.id.cf2_memory)?.text = getString(R.string.memory_usage, Formatter.formatShortFileSize(requireContext(), bytes))
    }

    /** Lists the methods of the chosen format (none at level 0), then their parameters. */
    fun updateLevelOptions() {
        // Level 0 gives no methods. The method spinner is then emptied and disabled, and
        // updateFormatOptions sees method "" and empties the dictionary and order lists too. Each
        // value is the ordinal of a MethodIDs entry, which also indexes kMethodsNames.
        val methods = if (selected(levelSpinner)?.value == 0) emptyList() else
            Constants.g_Formats[getStaticFormatIndex()].MethodIDs.map { SpinnerItem(Constants.kMethodsNames[it.ordinal], it.ordinal) }
        // The current method's value is read before fill clears the list, because arguments are
        // evaluated first, so the method stays selected if the new format offers it too.
        fill(methodAdapter, methodItems, methodSpinner, methods, selected(methodSpinner)?.value)
        updateFormatOptions()
    }

    /** Lists dictionary sizes, word sizes, solid blocks and encryption methods for the chosen method and format. */
    fun updateFormatOptions() {
        // getOrNull turns an ordinal past the end of kMethodsNames into "".
        val method = selected(methodSpinner)?.let { Constants.kMethodsNames.getOrNull(it.value) } ?: ""
        val mb = 1 shl 20
        val dictionaries = when (method) {
            "LZMA", "LZMA2" -> listOf(SpinnerItem("64 KB", 1 shl 16), SpinnerItem("1 MB", mb), SpinnerItem("4 MB", 4 * mb), SpinnerItem("16 MB", 16 * mb), SpinnerItem("32 MB", 32 * mb), SpinnerItem("64 MB", 64 * mb))
            "BZip2" -> listOf(SpinnerItem("900 KB", 900000))
            "Deflate" -> listOf(SpinnerItem("32 KB", 1 shl 15))
            else -> emptyList()
        }
        // 16 MB is preferred among the LZMA sizes; BZip2 and Deflate have a single size, which
        // fill selects as the first entry.
        fill(dictionaryAdapter, dictionaryItems, dictionarySpinner, dictionaries, 16 * mb)
        val orders = when (method) {
            "LZMA", "LZMA2" -> listOf(8, 16, 32, 64, 128, 273)
            "Deflate" -> listOf(32, 64, 128, 258)
            else -> emptyList()
        }.map { SpinnerItem(it.toString(), it) }
        // 32 is in both the LZMA and the Deflate lists, so it is the starting word size for
        // either.
        fill(orderAdapter, orderItems, orderSpinner, orders, 32)
        // Block values are log2 of the size in bytes: 20 is 1 MB and 31 is 2 GB, which is
        // preferred. Non-solid formats get one default entry (-1), which updateSelection turns
        // into size 0.
        val blocks = if (Constants.g_Formats[getStaticFormatIndex()].Solid)
            listOf(SpinnerItem("1 MB", 20), SpinnerItem("16 MB", 24), SpinnerItem("256 MB", 28), SpinnerItem("2 GB", 31))
        else listOf(SpinnerItem(getString(R.string.default_option), -1))
        fill(blockAdapter, blockItems, solidSpinner, blocks, 31)
        val encryptions = when (archiveFormats?.getOrNull(getFormatIndex())?.name) {
            "7z" -> listOf(SpinnerItem("AES-256", 0))
            "zip" -> listOf(SpinnerItem("ZipCrypto", 0), SpinnerItem("AES-256", 1))
            else -> emptyList()
        }
        // The last entry is preferred, so zip starts on AES-256. With no encryption, selectValue
        // is null, nothing is selected and the spinner is disabled.
        fill(encryptionAdapter, encryptionItems, encryptionSpinner, encryptions, encryptions.lastOrNull()?.value)
        refreshMemoryUsage()
    }

    /** Password and file-name encryption are usable only where the format encrypts. */
    fun updatePasswordOptions() {
        val info = Constants.g_Formats[getStaticFormatIndex()]
        passwordView?.isEnabled = info.Encrypt
        encryptFileNamesView?.isEnabled = info.EncryptFileNames
        // Unchecks the box too, so a check made for the previous format does not carry over to one
        // that cannot encrypt names.
        if (!info.EncryptFileNames) encryptHeadersCheck?.isChecked = false
    }

    /** An emptied name is filled again with the original name and the format's extension. */
    fun updateArchiveName() {
        // A name that is not blank is left as typed, so here its extension does not follow a
        // format change.
        if (archiveNameEdit?.text.isNullOrBlank()) {
            archiveNameEdit?.setText(originalArchiveName + "." + archiveFormats?.getOrNull(getFormatIndex())?.mainExtension)
        }
    }

    fun updateCompressButton() {
        // isNullOrEmpty also treats a selectedFiles that is not yet set as empty.
        view?.findViewById<Button>(R.id.cf2_compress)?.isEnabled = canStart && !selectedFiles.isNullOrEmpty()
    }

    /** Copies the chosen level, dictionary, word size and solid block into compressInfo. */
    fun updateSelection() {
        val info = compressInfo ?: return
        info.Level = selected(levelSpinner)?.value ?: -1
        info.Dictionary = dictionary()
        // With one word size or none there is nothing to choose, so -1 asks for the method's
        // default.
        info.Order = if (orderItems.size <= 1) -1 else selected(orderSpinner)?.value ?: -1
        val blockLog = selected(solidSpinner)?.value ?: -1
        // Turns the log2 value into bytes: 24 gives 1L shl 24 = 16777216. The -1 default, or no
        // selection, gives 0.
        info.SolidBlockSize = if (blockLog > 0) 1L shl blockLog else 0
        info.EncryptionMethod = encryptionMethod()
    }

    fun refreshViews() {
        refreshMemoryUsage()
        updateCompressButton()
    }

    /**
     * Only a non-empty password counts as encryption; the encryption spinner alone does not.
     */
    fun isEncrypted(): Boolean = !passwordEdit?.text.isNullOrEmpty()

    fun encryptionMethod(): String = selected(encryptionSpinner)?.name ?: ""

    /** Chosen dictionary size in bytes, -1 for the method's default. */
    fun dictionary(): Int = if (dictionaryItems.isEmpty()) -1 else selected(dictionarySpinner)?.value ?: -1

    /** Ordinal in Constants.kMethodsNames of the chosen method, -1 when there is none. */
    fun methodIndex(): Int = selected(methodSpinner)?.value ?: -1

    fun showError(message: String, title: String?) {
        val builder = AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.ok, null)
        if (title != null) builder.setTitle(title)
        // The shown dialog is kept in alertDialog, and a second error replaces the reference.
        alertDialog = builder.show()
    }

    /** Shows the progress dialog (cancel = ClickHandler2 kind 2) for a compression of fileCount files. */
    fun startCompression(activity: Activity, fileCount: Int) {
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.progress_dialog, null)
        dialogView.findViewById<TextView>(R.id.textView6).text = getString(R.string.label_compress)
        dialogView.findViewById<TextView>(R.id.text_progress_total).text = fileCount.toString()
        dialogView.findViewById<TextView>(R.id.current_file).text = compressInfo?.ArchiveName
        progressBar = dialogView.findViewById(R.id.progressBar1)
        // The bar runs from 0 to 100, as a percentage.
        progressBar?.max = 100
        progressText = dialogView.findViewById(R.id.percentage_text)
        // Cancel is the only way out of this dialog, since it is built not cancelable below;
        // ClickHandler2 kind 2 handles it.
        dialogView.findViewById<AppCompatTextView>(R.id.cancel_compress).setOnClickListener(ClickHandler2(this, 2))
        // setCancelable(false) makes back presses and outside taps leave the dialog open.
        progressDialog = AlertDialog.Builder(activity).setView(dialogView).setCancelable(false).create()
        progressDialog!!.window?.setBackgroundDrawableResource(R.drawable.white_background)
        progressDialog!!.show()
    }

    /** Compresses files with info in CompressWorker; FragmentObserver kind 0 shows its progress. */
    fun compress(info: CInfo, files: List<String>) {
        // Files and options travel as JSON strings under the keys "selectedFiles" and "CInfo".
        // WorkManager Data is limited to Data.MAX_DATA_BYTES (10 KB), so build() throws for a file
        // list too long to fit.
        val input = Data.Builder()
            .putString("selectedFiles", Gson().toJson(files))
            .putString("CInfo", Gson().toJson(info))
            .build()
        val request = OneTimeWorkRequest.Builder(CompressWorker::class.java).setInputData(input).build()
        // Holds the latest request; a second compress replaces it.
        workRequest = request
        workManager!!.enqueue(request)
        // Observed on viewLifecycleOwner, so progress updates stop when the view goes, while the
        // work itself goes on in WorkManager.
        workManager!!.getWorkInfoByIdLiveData(request.id).observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
