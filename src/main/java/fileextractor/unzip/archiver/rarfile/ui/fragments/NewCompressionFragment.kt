package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import ads.InterstitialAdHelper
import app.archive.ClickHandler
import app.archive.ResultObserver
import app.ui.tasks.ArchiveExtractConfirmListener
import app.ui.tasks.CompressButtonEnableJob
import app.ui.tasks.FragmentLiveDataObserver
import app.ui.tasks.FragmentObserver
import app.ui.tasks.FragmentObserver2
import app.ui.tasks.NewCompressionArgs
import app.ui.tasks.NewCompressionFragmentObserver
import app.ui.tasks.NewCompressionFragmentObserver2
import app.ui.tasks.NoOpDialogClickListener2
import app.viewmodel.MainViewModel
import archiver.ZipArchive
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mg.zeearchiver.utils.Constants
import fileextractor.unzip.archiver.rarfile.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.ArchiveItem
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.IgnoreExceptionHandler
import java.io.File

/**
 * The new-compression screen: a pager of the general page (name, format, password, folder) and the
 * advanced page (level, method, encryption), and the Compress button. The options the pages choose
 * arrive through the shared MainViewModel; OK builds compressInfo from them and starts the
 * compression (app/archive/ClickHandler kind 6, then onCompressOk).
 */
class NewCompressionFragment : Fragment() {

    private val args: NewCompressionArgs by navArgs()
    val viewModel: MainViewModel by sharedViewModel()

    /** The compression request OK builds; ArchiveExtractConfirmListener starts it. */
    @JvmField var compressInfo: ArchiveItem? = null
    /** The zip4j job of a zip written without a password. */
    @JvmField var compressTask: ZipArchive? = null

    /** Level 0-9 (MainViewModel.columnCountPref); -1 = the engine's default. */
    @JvmField var compressionLevel: Int = -1
    /** Position of the format in the general page's spinner (MainViewModel.sortOption). */
    @JvmField var formatIndex: Int = 0
    /** Word size (MainViewModel.listSpanPref); -1 = default. */
    @JvmField var volumeIndex: Int = -1
    /** Solid block size as a power of two (MainViewModel.gridSpanPref); -1 = default. */
    @JvmField var encryptionIndex: Int? = null
    /** Method: ordinal in Constants.kMethodsNames (MainViewModel.viewTypePref); -1 = default. */
    @JvmField var selectedIndex: Int? = null
    /** Dictionary size in bytes (MainViewModel.sortOrderPref); -1 = default. */
    @JvmField var dictionarySizeBits: Int? = null
    /** Encryption method name (MainViewModel.currentPath), "" = the format's default. */
    @JvmField var encryptionAlgorithm: String? = null

    var pagerAdapter: CompressionPagerAdapter? = null
    var adHelper: InterstitialAdHelper? = null

    /** The general page, whose fields OK reads from either page. */
    var generalFragment: GeneralCompressFragment? = null
    private var confirmOverwrite = true
    private val exceptionHandler = IgnoreExceptionHandler()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_new_compression, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val general = GeneralCompressFragment()
        general.arguments = bundleOf("path" to args.currentPath, "selectedFiles" to args.selectedPaths)
        generalFragment = childFragmentManager.fragments.filterIsInstance<GeneralCompressFragment>().firstOrNull() ?: general
        pagerAdapter = CompressionPagerAdapter(listOf(general, AdvanceCompressionFragment()))
        val viewPager = view.findViewById<ViewPager2>(R.id.new_compression_viewpager)
        viewPager.adapter = pagerAdapter
        TabLayoutMediator(view.findViewById<TabLayout>(R.id.new_compression_tablayout), viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.general else R.string.advance)
        }.attach()

        viewModel.columnCountPref.observe(viewLifecycleOwner, NewCompressionFragmentObserver2(this, 0))
        viewModel.sortOption.observe(viewLifecycleOwner, NewCompressionFragmentObserver2(this, 1))
        viewModel.listSpanPref.observe(viewLifecycleOwner, FragmentObserver(this, 5))
        viewModel.gridSpanPref.observe(viewLifecycleOwner, FragmentObserver2(this, 2))
        viewModel.viewTypePref.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 3))
        viewModel.sortOrderPref.observe(viewLifecycleOwner, ResultObserver(this, 3))
        viewModel.currentPath.observe(viewLifecycleOwner, NewCompressionFragmentObserver(this, 0))
        viewModel.isSelectionMode.observe(viewLifecycleOwner, NewCompressionFragmentObserver(this, 1))
        viewLifecycleOwner.lifecycleScope.launch(exceptionHandler) {
            viewModel.observeOverwritePref().collect { confirmOverwrite = it }
        }

        try {
            val adSettings = viewModel.remoteConfigRepository.adSettings.value
            if (adSettings != null && adSettings.compress_Screen_Interstitial_Ad.show) {
                val helper = InterstitialAdHelper(requireActivity())
                adHelper = helper
                InterstitialAdHelper.load(helper, getString(R.string.Compress_Screen_Interstitial_ad), object : InterstitialAdHelper.InterstitialCallback {
                    override fun onAdLoaded(ad: InterstitialAd) = Unit
                    override fun onAdFailed(error: String?) = Unit
                    override fun onAdShown() = Unit
                    override fun onAdDismissed() {
                        setResult()
                        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) { onCompressOk() }
                        lifecycleScope.launch(Dispatchers.Main + exceptionHandler) { CompressButtonEnableJob(this@NewCompressionFragment).run() }
                    }
                })
            }
        } catch (ignored: Exception) {
        }

        view.findViewById<Button>(R.id.compress_ok).setOnClickListener(ClickHandler(this, 6))
    }

    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /** Format index into g_Formats of the general page's format (see GeneralCompressFragment). */
    fun getStaticFormatIndex(): Int? = try {
        generalFragment?.getStaticFormatIndex2()
    } catch (e: Exception) {
        null
    }

    /** Index into Archive.getSupportedFormats() of the general page's format. */
    fun getArchiveFormatIndex(): Int? = try {
        generalFragment?.getSelectedItemIndex()
    } catch (e: Exception) {
        null
    }

    fun getCompressionLevel(): Int? = compressionLevel

    fun getCompressionMode(): Int? = selectedIndex

    /**
     * The archive name ([0]) and the password ([1]; empty when the password box is unchecked) typed
     * on the general page.
     */
    fun getText2(): List<CharSequence?> {
        val general = generalFragment
        return listOf(
            (general?.findViewCached(R.id.archive_label) as EditText?)?.text,
            general?.passwordLayout?.editText?.text
        )
    }

    /**
     * Tells the file list which folder to show when the user comes back: the output folder, with
     * the rating check ("check_For_Path").
     */
    fun setResult() {
        try {
            val folder = (generalFragment?.findViewCached(R.id.archive_path) as TextView?)?.text?.toString() ?: return
            parentFragmentManager.setFragmentResult("requestKey", bundleOf("data" to folder.trimEnd(File.separatorChar), "check_For_Path" to "123"))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Builds compressInfo from the pages' choices and starts the compression; an archive that
     * already exists is first confirmed (keep both = a new name, else replace) when the overwrite
     * confirmation setting is on, and otherwise written under a new name.
     */
    suspend fun onCompressOk() {
        val general = generalFragment ?: return
        val folder = (general.findViewCached(R.id.archive_path) as TextView).text.toString()
        val name = getText2()[0]?.toString()?.trim() ?: ""
        if (name.isEmpty()) {
            Toast.makeText(context, getString(R.string.empty), Toast.LENGTH_SHORT).show()
            return
        }
        val selectedFiles: Array<String> = Gson().fromJson(args.selectedPaths, object : TypeToken<Array<String>>() {}.type) ?: emptyArray()
        val formatInfo = getStaticFormatIndex()?.let { Constants.g_Formats.getOrNull(it) }
        val password = getText2()[1]?.toString()
        val item = ArchiveItem()
        item.archivePath = folder + name
        item.files = selectedFiles
        item.formatIndex = getArchiveFormatIndex() ?: -1
        item.level = compressionLevel
        item.dictionarySize = dictionarySizeBits ?: -1
        item.wordSize = volumeIndex
        item.method = selectedIndex?.let { Constants.kMethodsNames.getOrNull(it) } ?: ""
        item.solidMode = formatInfo?.Solid ?: false
        item.solidBlockSize = encryptionIndex?.takeIf { it in 1..62 }?.let { 1L shl it } ?: 0L
        item.multiThread = formatInfo?.MultiThread ?: false
        item.encryptionMethod = encryptionAlgorithm ?: ""
        item.encryptHeadersAllowed = formatInfo?.EncryptFileNames ?: false
        item.encryptHeaders = item.encryptHeadersAllowed && viewModel.isSelectionMode.value == true
        item.password = if (password.isNullOrEmpty()) null else password
        compressInfo = item

        val keepBoth = Ref.BooleanRef()
        if (File(item.archivePath).exists()) {
            if (confirmOverwrite) {
                val keepBothBox = CheckBox(requireContext())
                keepBothBox.text = getString(R.string.keep_both)
                keepBothBox.setOnCheckedChangeListener { _, isChecked -> keepBoth.element = isChecked }
                AlertDialog.Builder(requireContext())
                    .setTitle(getString(R.string.warning))
                    .setMessage(getString(R.string.would_to_like))
                    .setView(keepBothBox)
                    .setPositiveButton(getString(R.string.yes), ArchiveExtractConfirmListener(keepBoth, this))
                    .setNegativeButton(getString(R.string.no), NoOpDialogClickListener2.INSTANCE)
                    .show()
                return
            }
            keepBoth.element = true
        }
        ArchiveExtractConfirmListener(keepBoth, this).onClick(null, AlertDialog.BUTTON_POSITIVE)
    }

    /**
     * The two pages; getCurrentFragment is the page shown.
     */
    inner class CompressionPagerAdapter(private val pages: List<Fragment>) : FragmentStateAdapter(this@NewCompressionFragment) {
        override fun getItemCount(): Int = pages.size

        override fun createFragment(position: Int): Fragment = pages[position]

        fun getCurrentFragment(): Fragment? {
            val viewPager = view?.findViewById<ViewPager2>(R.id.new_compression_viewpager) ?: return null
            return pages.getOrNull(viewPager.currentItem)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
