/*
 * Copies each Boolean emitted by a flow onto the hidden checkbox of the given fragment, looking
 * the box up again on every emission.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import com.google.android.material.checkbox.MaterialCheckBox
import fileextractor.unzip.archiver.rarfile.R
import kotlinx.coroutines.flow.FlowCollector

class HiddenSettingCollector(
    private val fragment: SettingCategoriesFragment
) : FlowCollector<Boolean> {
    
    /**
     * requireView throws unless the fragment currently has a view, so emissions must arrive while
     * it exists.
     */
    override suspend fun emit(value: Boolean) {
        fragment
            .requireView()
            .findViewById<MaterialCheckBox>(R.id.switch_hidden)
            .setChecked(value)
    }
}
