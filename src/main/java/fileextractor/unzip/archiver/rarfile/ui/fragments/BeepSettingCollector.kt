/*
 * Copies each Boolean emitted by a flow onto the beep checkbox of the given fragment, finding the
 * box again on every emission.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import com.google.android.material.checkbox.MaterialCheckBox
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.flow.FlowCollector

class BeepSettingCollector(private val fragment: SettingCategoriesFragment) : FlowCollector<Boolean> {
    /**
     * requireView throws unless the fragment currently has a view.
     */
    override suspend fun emit(value: Boolean) {
        fragment.requireView().findViewById<MaterialCheckBox>(
            R.id.switch_beep
        ).setChecked(value)
    }
}
