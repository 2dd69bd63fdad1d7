/*
 * Shows one of two settings sections, picked by the title passed as a navigation argument, and
 * keeps six checkboxes in step with Boolean preference flows from MainViewModel. onViewCreated
 * starts one coroutine per flow, each feeding a collector class that writes into this fragment's
 * view, then registers the fragment as the change listener of every box. User toggles come back
 * through onCheckedChanged, which matches the box id and launches the matching job or action in
 * the view model's scope. No view is held in a field; every access goes through requireView.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.storage.StorageUtils
import app.ui.tasks.SettingCategoriesFragmentArgs
import app.viewmodel.EnableBeepJob
import app.viewmodel.EnableDeleteAfterCompressionJob
import app.viewmodel.EnableOverWriteConfirmationJob
import app.viewmodel.MainViewModel
import app.viewmodel.shortFileNameAction
import app.viewmodel.showHiddenFilesAction
import app.viewmodel.showThumbnailsAction
import com.google.android.material.checkbox.MaterialCheckBox
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingCategoriesFragment : Fragment(), CompoundButton.OnCheckedChangeListener{

    /**
     * Its title both chooses the visible section and becomes the action bar title.
     */
    private val categoryModel: SettingCategoriesFragmentArgs by navArgs()
    /**
     * Resolved by Koin on first access.
     */
    private val settingsViewModel: MainViewModel by viewModel()

    // region Overridden Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).supportActionBar?.title = categoryModel.title
        // Compared with localized strings, so a title that matches neither leaves both sections at
        // their layout default visibility.
        when (categoryModel.title) {
            getString(R.string.general) -> {
                // Only one of the two containers is visible at a time.
                requireView().findViewById<ConstraintLayout>(R.id.general_category).setVisibility(View.VISIBLE)
                requireView().findViewById<ConstraintLayout>(R.id.file_list).setVisibility(View.GONE)
            }
            getString(R.string.file_list) -> {
                requireView().findViewById<ConstraintLayout>(R.id.general_category).setVisibility(View.GONE)
                requireView().findViewById<ConstraintLayout>(R.id.file_list).setVisibility(View.VISIBLE)
            }
        }
        // Each flow gets its own coroutine because collect suspends for as long as its flow keeps
        // running, so a second collect in the same block would never start.
        StorageUtils.getLifecycleScope(this).launch {
            settingsViewModel.observeShowThumbnailsPref().collect(HiddenSettingCollector(this@SettingCategoriesFragment))
        }
        StorageUtils.getLifecycleScope(this).launch {
            settingsViewModel.observeBeepPref().collect(BeepSettingCollector(this@SettingCategoriesFragment))
        }
        StorageUtils.getLifecycleScope(this).launch {
            settingsViewModel.observeShowHiddenPref().collect(ShortNameSettingCollector(this@SettingCategoriesFragment))
        }
        StorageUtils.getLifecycleScope(this).launch {
            settingsViewModel.observeShowFolderFirstPref().collect(ThumbnailsSettingCollector(this@SettingCategoriesFragment))
        }
        StorageUtils.getLifecycleScope(this).launch {
            settingsViewModel.observeOverwritePref().collect(OverwriteSettingCollector(this@SettingCategoriesFragment))
        }
        StorageUtils.getLifecycleScope(this).launch {
            settingsViewModel.observeDeletePref().collect(DeleteSettingCollector(this@SettingCategoriesFragment))
        }
        // Once registered, any setChecked from a collector that changes a box's state also calls
        // onCheckedChanged, because CompoundButton notifies its listener on every state change.
        requireView().findViewById<MaterialCheckBox>(R.id.switch_hidden).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialCheckBox>(R.id.switch_beep).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialCheckBox>(R.id.switch_short_name).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialCheckBox>(R.id.switch_thumbnails).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialCheckBox>(R.id.switch_overwrite).setOnCheckedChangeListener(this)
        requireView().findViewById<MaterialCheckBox>(R.id.switch_delete).setOnCheckedChangeListener(this)
    }

    /**
     * The !! throws if button is null; an id matching no branch is ignored.
     */
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when(button!!.id) {
            R.id.switch_hidden -> {
                // Runs on the main thread, and uncaught failures go to the view model's
                // exceptionHandler instead of the scope's default handling.
                settingsViewModel.viewModelScope.launch(
                    Dispatchers.Main + settingsViewModel.exceptionHandler,
                    block = { showHiddenFilesAction(settingsViewModel, isChecked) }
                )
            }
            // Same context as the other switches; the job receives the new checked state.
            R.id.switch_beep -> {
                settingsViewModel.viewModelScope.launch(
                    Dispatchers.Main + settingsViewModel.exceptionHandler,
                    block = { EnableBeepJob(settingsViewModel, isChecked).run() }
                )
            }
            R.id.switch_short_name -> {
                settingsViewModel.viewModelScope.launch(
                    Dispatchers.Main + settingsViewModel.exceptionHandler,
                    block = { shortFileNameAction(settingsViewModel, isChecked) }
                )
            }
            R.id.switch_thumbnails -> {
                settingsViewModel.viewModelScope.launch(
                    Dispatchers.Main + settingsViewModel.exceptionHandler,
                    block = { showThumbnailsAction(settingsViewModel, isChecked) }
                )
            }
            // Launched with the default context, unlike the other switches
            R.id.switch_overwrite -> {
                // Without a handler in the context, an exception from this job falls to the
                // scope's default handling.
                settingsViewModel.viewModelScope.launch(
                    block = { EnableOverWriteConfirmationJob(settingsViewModel, isChecked).run() }
                )
            }
            R.id.switch_delete -> {
                settingsViewModel.viewModelScope.launch(
                    Dispatchers.Main + settingsViewModel.exceptionHandler,
                    block = { EnableDeleteAfterCompressionJob(settingsViewModel, isChecked).run() }
                )
            }
        }
    }

    /**
     * Only calls super; there are no view references in fields to release.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
    // endregion Overridden Methods
}
