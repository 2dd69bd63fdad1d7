package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import androidx.fragment.app.Fragment
import app.archive.ChangeObserver
import app.archive.ClickHandler2
import app.viewmodel.MainViewModel
import com.mg.zeearchiver.Archive
import com.mg.zeearchiver.utils.Constants
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The advanced page of the new-compression screen: level, method and encryption of the format
 * chosen on the general page, and whether file names are encrypted. Each format change on the
 * general page (MainViewModel.sortOption) rebuilds the lists through ChangeObserver kind 1, and
 * each level change the method list (ChangeObserver.refreshMethods); the choices go back to
 * MainViewModel, where NewCompressionFragment reads them.
 */
class AdvanceCompressionFragment : Fragment() {

    /**
     * Spinner entry: a label and the value it stands for (level number, method ordinal, ...).
     */
    class Option(var name: String, var value: Int) {
        override fun toString(): String = name
    }

    val viewModel: MainViewModel by sharedViewModel()

    @JvmField var formats: List<Archive.ArchiveFormat>? = null

    @JvmField var levelItems: ArrayList<Option>? = null
    @JvmField var levelAdapter: ArrayAdapter<Option>? = null
    @JvmField var levelSpinner: Spinner? = null

    @JvmField var methodItems: ArrayList<Option>? = null
    @JvmField var methodAdapter: ArrayAdapter<Option>? = null
    @JvmField var methodSpinner: Spinner? = null

    @JvmField var encryptionItems: ArrayList<Option>? = null
    @JvmField var encryptionAdapter: ArrayAdapter<Option>? = null
    @JvmField var encryptionSpinner: Spinner? = null

    private var encryptNamesCheck: CheckBox? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_advance_compression, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        formats = Archive().supportedFormats

        levelItems = ArrayList()
        levelAdapter = optionAdapter(levelItems!!)
        levelSpinner = view.findViewById(R.id.advance_level)
        levelSpinner!!.adapter = levelAdapter

        methodItems = ArrayList()
        methodAdapter = optionAdapter(methodItems!!)
        methodSpinner = view.findViewById(R.id.advance_method)
        methodSpinner!!.adapter = methodAdapter

        encryptionItems = ArrayList()
        encryptionAdapter = optionAdapter(encryptionItems!!)
        encryptionSpinner = view.findViewById(R.id.advance_encryption)
        encryptionSpinner!!.adapter = encryptionAdapter

        levelSpinner!!.onItemSelectedListener = SelectionListener {
            viewModel.setColumnCount(getSelectedLevel())
            ChangeObserver.refreshMethods(this)
        }
        methodSpinner!!.onItemSelectedListener = SelectionListener { resetMethodOptions() }
        encryptionSpinner!!.onItemSelectedListener = SelectionListener { updateEncryption() }

        encryptNamesCheck = view.findViewById(R.id.advance_encrypt_names)
        encryptNamesCheck!!.setOnClickListener(ClickHandler2(this, 1))
        viewModel.isSelectionMode.observe(viewLifecycleOwner) { encryptNamesCheck?.isChecked = it == true }

        viewModel.sortOption.observe(viewLifecycleOwner, ChangeObserver(this, 1))
    }

    private fun optionAdapter(items: ArrayList<Option>): ArrayAdapter<Option> {
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        return adapter
    }

    /**
     * Selects the entry of spinner whose value is value; the selection stays as it is when there is
     * none.
     */
    fun selectItem(spinner: Spinner, value: Int) {
        for (i in 0 until spinner.count) {
            if ((spinner.getItemAtPosition(i) as Option).value == value) {
                spinner.setSelection(i)
                return
            }
        }
    }

    /**
     * The level chosen in the level spinner, or -1 when the format offers none.
     */
    fun getSelectedLevel(): Int = (levelSpinner?.selectedItem as Option?)?.value ?: -1

    /**
     * Hands the chosen method (its ordinal in Constants.kMethodsNames, -1 = the format's default)
     * to the view model; the spinner is usable only when there is a choice.
     */
    fun resetMethodOptions() {
        methodSpinner?.isEnabled = (methodItems?.size ?: 0) > 1
        viewModel.setSortOrder((methodSpinner?.selectedItem as Option?)?.value ?: -1)
    }

    /**
     * Puts dictionary size, word size and solid block size back to the engine's defaults (-1).
     */
    fun resetMethodParameters() {
        viewModel.setSortOrderValue(-1)
        viewModel.setViewType(-1)
        viewModel.setGridSpan(-1)
    }

    /**
     * Enables the controls the current format supports and hands the chosen level on.
     */
    fun updateOptions() {
        levelSpinner?.isEnabled = (levelItems?.size ?: 0) > 1
        viewModel.setColumnCount(getSelectedLevel())
        val formatIndex = (activity as MainActivity?)?.getStaticFormatIndex() ?: return
        val encryptNames = Constants.g_Formats[formatIndex].EncryptFileNames
        encryptNamesCheck?.isEnabled = encryptNames
        if (!encryptNames) viewModel.isSelectionMode.value = false
    }

    /**
     * Hands the chosen encryption method's name ("" when the format has none) to the view model.
     */
    fun updateEncryption() {
        encryptionSpinner?.isEnabled = (encryptionItems?.size ?: 0) > 0
        viewModel.currentPath.value = (encryptionSpinner?.selectedItem as Option?)?.name ?: ""
    }

    private class SelectionListener(private val onSelected: () -> Unit) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onSelected()
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
