/*
 * ClickRouter is one View.OnClickListener that acts as a dispatcher. The integer kind, fixed at
 * construction, picks a branch in onClick, and that branch casts target to the type it expects.
 * The branches close dialogs, pass selected file paths as Gson JSON into navigation, toggle a
 * bottom sheet, build a popup menu, throttle a coroutine that closes search, or wake a thread that
 * waits for a password. If kind and target do not match, the click throws ClassCastException, so
 * each constructor call must pair them correctly.
 */
package com.mg.zeearchiver.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.navigation.Navigation
import app.browser.DialogClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.simplemobiletools.commons.views.FingerprintTab
import androidx.lifecycle.lifecycleScope
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingFragment
import app.storage.NavigationHelper
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog.PasswordDialog
import app.ui.tasks.ActionDocumentToNewCompressionFragment
import app.ui.tasks.ActionFilterToBottomSheet
import app.ui.tasks.searchDismiss
import app.ui.tasks.CompressClickListener
import kotlinx.coroutines.launch

/** Click listener shared by several screens; [kind] selects the action performed on [target]. */
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            // Kind 0 is wired by ExtractProgressDialog for its cancel button, with its cancel
            // Callable as target.
            0 -> ExtractProgressDialog.onCancelClicked(target as java.util.concurrent.Callable<*>, view)
            1 -> {
                val tab = target as FingerprintTab
                // Opens the system Settings screen through the generic settings intent action.
                tab.context.startActivity(Intent("android.settings.SETTINGS"))
            }
            2 -> {
                val fragment = target as CompressionFragment2
                // The !! throws NullPointerException if the fragment's alertDialog is null when
                // the click arrives.
                fragment.alertDialog!!.dismiss()
            }
            3 -> {
                val dialog = target as DirectoryDialog
                dialog.dismiss()
            }
            4 -> {
                val fragment = target as DocumentsReaderFragment
                // Collects only the file paths, in selection order, and Gson turns them into a
                // JSON string array for the navigation argument, so two selected files become
                // something like ["a","b"].
                val myFiles = ArrayList<String?>()
                fragment.selectedFiles.forEachIndexed { _, info ->
                    myFiles.add(info.filePath)
                }
                val json = Gson().toJson(myFiles)
                val path = Environment.getExternalStorageDirectory().path!!
                val directions = ActionDocumentToNewCompressionFragment(json, path)
                // The nav controller is found from the clicked view, so navigation runs before the
                // selection is cleared.
                Navigation.findNavController(view).navigate(directions)
                fragment.clearSelection()
            }
            5 -> {
                val fragment = target as FilterFragment
                try {
                    // Clearing before refilling keeps paths from earlier clicks from piling up in
                    // mFilePath; the size check only skips clearing an empty list.
                    if (fragment.mFilePath.size != 0) {
                        fragment.mFilePath.clear()
                    }
                    fragment.selectedFiles.forEachIndexed { _, info ->
                        fragment.mFilePath.add(info.filePath)
                    }
                    val json = Gson().toJson(fragment.mFilePath)
                    val path = Environment.getExternalStorageDirectory().path
                    val directions = ActionFilterToBottomSheet(json, path, true, false, "", false)
                    // Any exception while collecting or navigating is swallowed, so a failed click
                    // leaves mFilePath refilled but does not move to another screen.
                    NavigationHelper.navigateSafely(Navigation.findNavController(view), directions)
                } catch (_: Exception) {
                }
            }
            6 -> {
                val fragment = target as HistoryDetailFragment
                val behavior = fragment.bottomSheetBehavior
                val state = behavior.state
                // Works as a toggle: a visible sheet, expanded or collapsed, is hidden, and any
                // other state, such as hidden or settling, goes to collapsed.
                behavior.state =
                    if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                        BottomSheetBehavior.STATE_HIDDEN
                    } else {
                        BottomSheetBehavior.STATE_COLLAPSED
                    }
            }
            7 -> {
                val fragment = target as OperationListDialogFragment
                // The progress dialog is closed before the back stack is popped, and a navigation
                // failure is ignored.
                fragment.progressDialog?.dismiss()
                try {
                    NavigationHelper.findNavController(fragment).popBackStack()
                } catch (_: Exception) {
                }
            }
            8 -> {
                val fragment = target as SearchFragment
                // A new popup is built on each click, and the listeners for its entries are given
                // the window so they can close it.
                val window = PopupWindow(fragment.context)
                val inflater = fragment.requireContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val popupView = inflater.inflate(R.layout.more_option_layout, null)
                val moveView = popupView.findViewById<TextView>(R.id.textView_multi_move)
                val infoView = popupView.findViewById<TextView>(R.id.textView_multi_info)
                val shareView = popupView.findViewById<TextView>(R.id.textView_multi_share)
                moveView.setOnClickListener(DialogClickListener(fragment, window, 3))
                infoView.setOnClickListener(ClearClickListener(window, fragment, 7))
                shareView.setOnClickListener(CompressClickListener(fragment, 1))
                // Being focusable, together with the background drawable set below, lets the back
                // key and outside touches dismiss the popup.
                window.isFocusable = true
                window.width = ViewGroup.LayoutParams.WRAP_CONTENT
                window.height = ViewGroup.LayoutParams.WRAP_CONTENT
                window.setBackgroundDrawable(fragment.resources.getDrawable(R.drawable.white_background))
                window.contentView = popupView
                window.showAtLocation(view, Gravity.BOTTOM, 220, 300)
            }
            9 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            10 -> {
                val fragment = target as SearchInAllFilesFragment
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore clicks that come faster than the fragment's click interval
                if (currentTimeMillis - fragment.lastClickTime > fragment.clickInterval) {
                    // The timestamp is updated only when a click is accepted. With a 500 ms
                    // interval and a last accepted click at 1000, a click at 1300 gives 300, which
                    // is not above 500, so it is ignored. A click at 1600 gives 600, so it is
                    // accepted and lastClickTime becomes 1600.
                    fragment.lifecycleScope.launch { searchDismiss(fragment) }
                    fragment.lastClickTime = currentTimeMillis
                }
            }
            11 -> {
                val fragment = target as SettingFragment
                try {
                    // requireActivity throws if the fragment is not attached; the catch swallows
                    // that as well as any failure inside sendFeedback.
                    val activity = fragment.requireActivity()
                    fragment.sendFeedback(activity)
                } catch (_: Exception) {
                }
            }
            else -> {
                // Every kind not listed above, not just one value, ends up here.
                val dialog = target as PasswordDialog
                // The password is set to null before the notify, so the waiting thread wakes up
                // with no password.
                dialog.callbackHolder.guiSetPassword(null)
                // Wake up the thread waiting for the password
                synchronized(dialog.callbackHolder) {
                    (dialog.callbackHolder as java.lang.Object).notifyAll()
                }
                dialog.dismiss()
            }
        }
    }
}
