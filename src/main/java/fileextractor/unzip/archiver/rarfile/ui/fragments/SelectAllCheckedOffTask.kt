/*
 * Clears both the checked and the selected state of the select-all radio button, doing nothing if
 * the button is null.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

internal object SelectAllCheckedOffTask {
    fun run(fragment: DirectoryFragmentTwo) {
        fragment.radioButton?.isChecked = false
        fragment.radioButton?.isSelected = false
    }
}
