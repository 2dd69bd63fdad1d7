package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.utils.compression.CInfo
import com.mg.zeearchiver.utils.Constants
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import app.archive.ClickHandler2
import unnamed.IgnoreExceptionHandler
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.viewmodel.MainViewModel
import app.storage.NavigationHelper
import java.io.File

/**
 * Fragment for the general archive compression settings:
 * archive name, format, output directory and password.
 */
class GeneralCompressFragment : Fragment() {

    /**
     * Spinner entry: a format name and its index in the supported formats list.
     */
    class FormatItem(var name: String, var index: Int) {
        /**
         * ArrayAdapter shows each item through toString, so the spinner displays the format name.
         */
        override fun toString(): String = name
    }

    private val viewModel: MainViewModel by sharedViewModel()

    /** List of available formats for spinner. */
    private lateinit var formatItems: ArrayList<FormatItem>
    
    /** Available archive formats fetched from native Archive class. */
    private var formats: List<Archive.ArchiveFormat>? = null

    /** Map of spinner index to format index. */
    private var archiveIndices: ArrayList<Int> = ArrayList()

    /** List of full paths of selected files. */
    private var selectedNames: ArrayList<String> = ArrayList()

    /** Adapter for the format selection spinner. */
    private var formatAdapter: FormatAdapter? = null

    /** Current archive creation settings. */
    private var settings: CInfo = CInfo()

    /** Layout for password input. */
    var passwordLayout: TextInputLayout? = null
    
    /** Edit text for the archive filename. */
    private var labelView: EditText? = null
    
    /** Output directory for the archive. */
    private var archivePath: String? = null
    
    /** Currently selected format index. */
    private var formatIndex: Int = 0

    /** Spinner for choosing the archive format. */
    private var formatSpinner: Spinner? = null

    /** Whether to use a default name for the archive. */
    private var useDefaultName: Boolean = true

    /** Default name for the archive. */
    private var folderName: String? = null

    /** Initial path passed as argument. */
    private var pathArg: String? = null

    /** Initial selected files passed as argument. */
    private var selectedFilesArg: String? = null

    /**
     * Updates settings based on selected format.
     */
    private fun updateFormatSettings() {
        val selectedIndex = getStaticFormatIndex2()
        val main = Constants.g_Formats[selectedIndex]

        // Compression options are copied from the matched static table entry, not from the native
        // format.
        settings.SolidIsSpecified = main.Solid
        settings.MultiThreadIsAllowed = main.MultiThread
        settings.EncryptHeadersIsAllowed = main.EncryptFileNames


        // The password field is enabled only for formats whose table entry sets Encrypt.
        passwordLayout!!.isEnabled = main.Encrypt
    }

    /**
     * Returns the supported-format index of the item selected in the spinner.
     */
    fun getSelectedItemIndex(): Int = formatAdapter?.getItem(formatSpinner!!.selectedItemPosition)!!.index

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            pathArg = args.getString("path", "")
            selectedFilesArg = args.getString("selectedFiles", "")
        }
    }

    private val job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun onDestroy() {

        try {
            // Cancelling the job stops the parsing coroutine if the fragment is destroyed first.
            job.cancel()
        }catch (e: Exception){}
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // These observers are tied to this fragment and are dropped on every pause.
        viewModel.sortOption.removeObservers(this)
        viewModel.gridSpanPref.removeObservers(this)
        viewModel.sortOrderPref.removeObservers(this)
        viewModel.viewTypePref.removeObservers(this)
        viewModel.listSpanPref.removeObservers(this)
        viewModel.columnCountPref.removeObservers(this)
        viewModel.isSelectionMode.removeObservers(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_general, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        labelView = view.findViewById<EditText?>(R.id.archive_label)
        this.formatSpinner = view.findViewById<Spinner?>(R.id.archive_format)
        this.passwordLayout = view.findViewById<TextInputLayout>(R.id.archive_password)
        this.formatItems = ArrayList()
        this.archiveIndices = ArrayList()
        this.selectedNames = ArrayList()

        folderName = "archive"
        (labelView as? EditText)?.setText("archive")
        formats = Archive().supportedFormats

        // Populate the list of formats available for creation
        for (i in 0 until formats!!.size) {
            // Check if implementation supports compression (UpdateEnabled),
            // skip formats that keep the file name if not using default names, and skip blank names.
            if (formats!![i].UpdateEnabled && (useDefaultName || !formats!![i].KeepName) && !formats!![i].name.isBlank()
            ) {
                archiveIndices.add(i)
                formatItems.add(FormatItem(formats!![i].name, i))
            }
        }

        // Setup custom adapter for the spinner
        formatAdapter = FormatAdapter(context, formatItems)
        formatAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        formatAdapter?.setNotifyOnChange(true)
        this.formatSpinner?.adapter = formatAdapter

        // Handle format selection changes
        this.formatSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // The spinner position is forwarded as is; the format name below decides the other
                // view model values.
                viewModel.sortOption.setValue(position)

                viewModel.isSelectionMode.setValue(false)
                val formatName = formatItems?.get(position).toString()

                when (formatName) {
                    "7z" -> {
                        viewModel.setColumnCount(5)

                        viewModel.setViewType(32)
                        // Sort order is set only at positions 0 and 3. Other positions keep their
                        // previous value.
                        when (position) {
                            0 -> viewModel.setSortOrder(1)
                            3 -> viewModel.setSortOrder(5)
                        }

                        viewModel.setSortOrderValue(16777216)

                        viewModel.setGridSpan(31)

                    }

                    "wim",
                    "tar",
                    "zip" -> {
                        viewModel.setColumnCount(-1)

                        viewModel.setViewType(-1)

                        viewModel.setSortOrder(-1)

                        viewModel.setSortOrderValue(-1)

                        viewModel.setGridSpan(-1)

                    }

                }

                updateFormatSettings()
                updateArchiveLabel(false)
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }

        try {
            // Parsing runs on IO and the result is applied on Main. Because it finishes after
            // setArchivePath, applySelectedPaths rebuilds the list a second time with the derived
            // name.
            scope.launch(Dispatchers.Main + IgnoreExceptionHandler()) {
                val type = object : TypeToken<Array<String>>() {}.type
                val selectedFiles = async(Dispatchers.IO + IgnoreExceptionHandler()) {
                    Gson().fromJson<Array<String>>(selectedFilesArg, type)
                }.await()
                if (selectedFiles != null) {
                    try {
                        applySelectedPaths(selectedFiles)
                    } catch (e: Exception) {
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, getString(R.string.an_error_occurred), Toast.LENGTH_SHORT).show()
        }

        // This must run after formats is loaded and the adapter is attached, because it rebuilds
        // the format list.
        setArchivePath(pathArg!!)

        // Setup listeners
        requireView().findViewById<ImageView>(R.id.save_dir).setOnClickListener(ClickHandler2(this, 7))

        // The post lets the layout finish before the field is checked, so the password starts out
        // hidden.
        passwordLayout?.post {
            try {
                if (passwordLayout?.visibility == View.VISIBLE) {
                    passwordLayout?.let { NavigationHelper.hide(it) }
                }
            } catch (ex: Exception) {
            }
        }

        requireView().findViewById<CheckBox>(R.id.checkBox)
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(
                    callerCheckBox: CompoundButton?,
                    isChecked: Boolean
                ) {
                    if (isChecked) {
                        passwordLayout?.setEnabled(true)
                        passwordLayout?.let { NavigationHelper.show(it) }

                    } else {
                        // The text is cleared on uncheck so a hidden field never carries a
                        // previously typed password.
                        passwordLayout?.editText?.setText("")
                        passwordLayout?.setEnabled(false)
                        passwordLayout?.let { NavigationHelper.hide(it) }

                    }
                }
            })
    }


    /**
     * Maps the selected format to its index in the static format table,
     * or 0 if it is not listed there.
     */
    fun getStaticFormatIndex2(): Int {
        val formatIndex = getSelectedItemIndex()
        // getSelectedItemIndex returns an index into formats (the full native list), not a spinner
        // position.
        val info1: Archive.ArchiveFormat = formats!![formatIndex]

        // Only the first eight entries of the static table are compared by name. Any other format
        // falls back to entry 0.
        for (i in 0..7) {
            if (info1.name == Constants.g_Formats[i].Name) {
                return i
            }
        }
        return 0
    }

    /**
     * Updates the archive name based on selected format and current inputs.
     * 这是自动更新输入框内容
     */
    private fun updateArchiveLabel(force: Boolean) {
        val curEdit: String = labelView?.text.toString()
        // formatIndex still holds the previous selection here, so its extension is the one
        // stripped before the new format is applied.
        val curFormat: Archive.ArchiveFormat = formats!![formatIndex]

        var newName = curEdit
        if (curFormat.KeepName) {
            val curExt: String = "." + curFormat.mainExtension
            val curExtDot2: Int = curExt.length

            // Remove the extension only if the name ends with the current format's extension
            if (((curEdit.length) >= (curExtDot2)) && curEdit.endsWith(curExt, false)
            ) {
                newName = (curEdit.substring(0, curEdit.length - curExtDot2))
            }
        }

        settings.FormatIndex = getSelectedItemIndex()

        val newFormat = formats!![settings.FormatIndex]

        // This stores the new selection so the next call strips this format's extension.
        formatIndex = settings.FormatIndex

        if (newFormat.KeepName) {
            // KeepName formats ignore the typed name and reuse folderName, which holds "archive"
            // or the name taken from the selected paths.
            newName = folderName!!

        } else {

            // The previous format's whole extension goes first, so "a.tar.gz" becomes "a".
            val dotPos: Int = if (newName.endsWith("." + curFormat.mainExtension)) newName.length - curFormat.mainExtension.length - 1 else "$newName".lastIndexOf('.')

            val slashPos: Int = "$newName".lastIndexOf('/')
            // A dot counts as an extension only if it comes after the character that follows the
            // last slash. "a.zip" becomes "a", but in "dir/.hidden" slashPos is 3 and dotPos is 4,
            // so the name is kept.
            if (dotPos >= 0 && dotPos > slashPos + 1) {
                newName = newName.substring(0, dotPos)
            }

        }

        // "docs" with mainExtension "7z" gives "docs.7z".
        newName = newName + "." + newFormat.mainExtension

        if (labelView != null) {
            labelView?.setText(newName)
        }

    }

    class FormatAdapter(
        context: Context?,
        list: MutableList<FormatItem>?
    ) : ArrayAdapter<FormatItem>(
        context!!,
        android.R.layout.simple_spinner_item,
        list!!
    )

    /**
     * Sets the destination directory for the archive.
     */
    fun setArchivePath(path: String) {
        this.archivePath = path
        /**
         * A separator is appended so the displayed path always ends with one.
         */
        this.archivePath = this.archivePath + File.separator

        val pathIndicator = requireView().findViewById<TextView>(R.id.archive_path)
        pathIndicator.text = this.archivePath
        refreshFormatList()

    }

    /**
     * Rebuilds the format list, moves ZIP to the front and applies the first format.
     */
    private fun refreshFormatList() {
        try {
            // ArrayAdapter keeps the list it was given, so clearing the adapter also empties
            // formatItems before the loop below refills it.
            archiveIndices.clear()

            formatAdapter?.clear()


            for (i in 0 until formats!!.size) {
                // "swfc" is excluded by name even when the native side allows updates for it.
                if (formats!![i].name == "swfc") continue

                if (!formats!![i].UpdateEnabled) continue

                // Once a name has been taken from the selected paths, KeepName and blank-named
                // formats are left out.
                if (!useDefaultName && (formats!![i].KeepName || formats!![i].name.isBlank())) continue

                archiveIndices.add(i)
                formatItems.add(FormatItem(formats!![i].name, i))
            }

            // Prioritize ZIP format to be first in the list if it exists
            var nested: FormatItem? = null
            var nested_pos = -1
            // The adapter wraps formatItems itself, so the move below is what the spinner shows.
            // ZIP goes to position 0, and archiveIndices gets the same move so each spinner
            // position still maps to its entry in formats.
            for ((i, o) in formatItems.withIndex()) {
                if ((o.name.contentEquals("zip"))) {
                    nested_pos = i

                }
            }

            nested = formatItems?.get(nested_pos)
            formatItems?.removeAt(nested_pos)
            formatItems?.add(0, nested!!)

            try {
                val index = archiveIndices[nested_pos]
                archiveIndices.removeAt(nested_pos)
                archiveIndices.add(0, index)
            }catch (e: Exception){

            }



            if (archiveIndices.size == 0) return

            // settings.FormatIndex is an index into formats. After the move, position 0 is ZIP when it
            // is listed.
            this.settings.FormatIndex = archiveIndices[0]

            formatAdapter?.notifyDataSetChanged()

            updateFormatSettings()

            updateArchiveLabel(false)

        }catch (_: Exception){ }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun applySelectedPaths(paths: Array<String>) {
        selectedNames.clear()

        for (p in paths) {
            selectedNames.add(p)
        }

        // Determine local default name for the archive
        if (paths.size == 1) {
            val file = File(paths[0])
            if (file.isDirectory) {
                useDefaultName = false
                folderName = file.name
                (labelView as? EditText)!!.setText(file.name)
            } else {
                useDefaultName = false
                folderName = file.name
                (labelView as? EditText)!!.setText(file.name)
            }
        } else {
            // For several paths, the name comes from the parent folder of the first path.
            val base = File(paths[0]).parentFile
            useDefaultName = false
            folderName = base!!.name
            (labelView as? EditText)!!.setText(folderName)
        }

        try {
            refreshFormatList()
        } catch (ignored: Exception) {
        }

        var debug = ""
        for (s in paths) {
            debug += "$s "
        }
    }

    fun findViewCached(id: Int): View? = view?.findViewById(id)

    companion object {
        const val defaultIndex = 0
    }
}
