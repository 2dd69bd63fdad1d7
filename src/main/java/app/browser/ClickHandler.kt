/*
 * Dispatches one click to one of five actions chosen by the integer type, casting target and
 * argument to the types that action expects. Type 0 passes a file row's position to the file
 * browser adapter's callback. Type 1 toggles a chip's position in the picker adapter's selection.
 * Type 2 opens a rename dialog, and type 3 navigates up and closes an alert dialog held in an
 * object ref. Any other value submits the text of a password dialog. If type does not match the
 * objects passed in, the cast throws ClassCastException at click time.
 */
package app.browser

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog.PasswordDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import kotlin.jvm.internal.Ref

/**
 * Click listener shared by several views; [type] selects which click action runs.
 */
internal class ClickHandler(var target: Any, var argument: Any, var type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fileBrowserAdapter = target as FileBrowserAdapter
                val holder = argument  as FileBrowserAdapter.FileItemViewHolder
                // With no callback set, the click is dropped.
                if ( fileBrowserAdapter.callback != null) {
                    // adapterPosition is read at click time, so it reflects moves made after the
                    // row was bound.
                    fileBrowserAdapter.callback.onItemClick(holder.adapterPosition)
                }
            }
            1 -> {



                val holder = target as FilePickerAdapter.ChipGroupHolder.ChipHolder
                val adapter = argument as FilePickerAdapter
                val tv = holder.chipButton
                try {
                    tv.isEnabled = false
                } catch (ignored: Exception) {
                }

                // re-enable the chip after a second to block repeated taps
                Handler().postDelayed({

                    try {
                        tv?.isEnabled = true
                    } catch (ignored: Exception) { }



                }, 1000)

                // A position already in the selection is removed and any other is added. The named
                // argument makes remove work by value rather than at that index.
                if (adapter.selectedPositions.contains( holder.adapterPosition)) {

                    adapter.selectedPositions.remove(element = holder.adapterPosition)
                } else {
                    adapter.selectedPositions.add(holder.adapterPosition)
                }
                // The listener hears the toggled position before any row is redrawn.
                adapter.onSelectionChanged.invoke( holder.adapterPosition)

                 // Rebinds every row, so all chips redraw with the new selection.
                 adapter.notifyDataSetChanged()
            }
            2 -> {
                val dialog = target as OpenArchiveDialog
                val s = argument as String
                try {

                    // An exception from the rename dialog is ignored, so the single-item dialog
                    // below is still dismissed.
                    dialog.showRenameDialog(s)
                } catch (ignored: Exception) {
                }

                dialog.singleItemDialog?.dismiss()
            }
            3 -> {
                val operationListDialogFragment = target as OperationListDialogFragment
                val dialogHolder = argument  as Ref.ObjectRef<*>

                // Navigates up first, then closes the dialog held in the ref. The ref must hold an
                // AppCompat AlertDialog, or the cast throws.
                NavHostFragment.findNavController(operationListDialogFragment).navigateUp()
                (dialogHolder.element as androidx.appcompat.app.AlertDialog).dismiss()
            }
            else -> {

                val editText = target as PasswordDialog
                val context = argument as Context

                val texts = editText.passwordField.text.toString()
                // Whitespace-only input counts as empty and shows the toast. Valid input is passed
                // on untrimmed, so " ab " keeps its spaces.
                if (texts.trim().length > 0) {
                    val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the password field's window token to hide the keyboard before the
                    // dialog closes.
                    im.hideSoftInputFromWindow(editText.passwordField.windowToken, 0)
                    // The password is handed over before notifyAll, so the woken thread can read
                    // it. notifyAll needs the monitor of callbackHolder, which is why it sits in
                    // synchronized.
                    editText.callbackHolder.guiSetPassword(texts)

                    // wake the thread waiting for the password
                    synchronized(editText.callbackHolder) {
                        (editText.callbackHolder as java.lang.Object).notifyAll()
                    }
                    // Dismissed only after the waiting thread has been woken.
                    editText.dismiss()
                } else {
                    Toast.makeText(context, "Enter a valid password", Toast.LENGTH_LONG).show()
                }
            }
        }

    }
}
