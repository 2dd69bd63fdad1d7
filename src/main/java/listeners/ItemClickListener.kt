/*
 * Declares list callbacks as an interface whose members all have empty default bodies, so an
 * implementing screen overrides only the events it handles.
 */
package listeners

import android.view.View

/**
 * Item callbacks the list adapters send to their screen. Every method does nothing unless the
 * screen overrides it.
 */
interface ItemClickListener {
    /**
     * The overloads with and without a position are separate methods, so overriding one leaves
     * calls to the other as no-ops.
     */
    fun onItemClick(view: View?, position: Int) {}
    fun onItemClick(view: View?) {}
    fun onItemLongClick(view: View?, position: Int) {}
    fun onItemLongClick(view: View?) {}
    fun onItemSelected(view: View?, position: Int) {}
    fun onItemDeselected(view: View?, position: Int) {}
    fun onItemHeaderClick(view: View?) {}
    fun onItemOptionsClick(view: View?, position: Int) {}
    fun onItemAttached(view: View?) {}
    fun onItemDetached(view: View?, position: Int) {}
    fun onItemRecycled(view: View?, position: Int) {}
    fun onItemDoubleClick(view: View?, position: Int) {}
    fun onItemFocused(view: View?, position: Int) {}
    fun onItemTouched(view: View?, position: Int) {}
    fun onItemSelectionToggled(view: View?, position: Int) {}
    fun onItemRemoved(view: View?, position: Int) {}
    fun onPathClick(view: View?, position: Int) {}
    fun onCheckboxClick(view: View?, position: Int) {}
    fun onMenuClick(view: View?, position: Int) {}
    /**
     * onHeaderClick and onItemHeaderClick are distinct members, and a call to either reaches only
     * its own override.
     */
    fun onHeaderClick(view: View?) {}
    fun onClick(view: View?) {}
}
