/*
 * Copies each Boolean emitted by a flow onto the overwrite checkbox of the given fragment, looking
 * the box up on every emission.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import com.google.android.material.checkbox.MaterialCheckBox
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.flow.FlowCollector

class OverwriteSettingCollector(
    private val fragment: SettingCategoriesFragment
) : FlowCollector<Boolean> {
    /**
     * requireView throws when called before the fragment's view exists or after it is destroyed.
     */
    override suspend fun emit(value: Boolean) {
        fragment.requireView().findViewById<MaterialCheckBox>(
            R.id.switch_overwrite
        ).setChecked(value)
    }
}
