/*
 * Reacts to a speed-dial action by showing a create-folder dialog. It also reacts to a submitted
 * rating by sending the user to a feedback email or to the store page, and then finishing
 * MainActivity. The dialog passes the typed name to DirectoryFragmentTwo.createFolder, and after
 * showing it the code hides the fragment's search view and closes the speed dial. Both rating
 * paths set the "checked" preference before leaving.
 */
package listeners

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import app.dialog.RatingDialog
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.utils.SimpleRatingBar
import app.fileutil.AppPreferences

/**
 * One class serves two callbacks, and the meaning of first and second depends on which is
 * called. onActionSelected needs a DirectoryFragmentTwo and a SpeedDialView, and submitRating needs
 * a View and a RatingDialog. Any other pairing throws ClassCastException.
 */
class ClickHandler(val first: Any?, val second: Any?) :
    SimpleRatingBar.OnRatingSubmitListener,
    SpeedDialView.OnActionSelectedListener {

    /**
     * Only the fab_no_label action is handled here and returns true. Every other action returns
     * false and is left unhandled.
     */
    override fun onActionSelected(actionItem: SpeedDialActionItem): Boolean {
        val directoryFragmentTwo = first as DirectoryFragmentTwo
        val speedDialView = second as SpeedDialView

        if (actionItem.id == R.id.fab_no_label) {
            // Without storage permission only a toast appears. If building it fails, for example
            // because getString throws on a detached fragment, the error is swallowed.
            if (directoryFragmentTwo.hasStoragePermission()) {
                val builder = AlertDialog.Builder(directoryFragmentTwo.requireContext())
                // Inflate the custom layout
                val dialogView = directoryFragmentTwo.layoutInflater.inflate(R.layout.create_folder_dialog_layout, null)
                builder.setView(dialogView)
                var dialog: AlertDialog? = builder.create()
                dialog?.window?.setBackgroundDrawableResource(R.drawable.white_background)

                // The listener runs after every layout pass and resets the width to MATCH_PARENT,
                // so the dialog keeps spanning the screen even after the window sets its own size.
                dialog?.window?.decorView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                // Find views in the custom layout
                val createEditText = dialogView.findViewById<EditText>(R.id.et_create)
                val positiveButton = dialogView.findViewById<AppCompatTextView>(R.id.create)
                val negativeButton = dialogView.findViewById<AppCompatTextView>(R.id.cancel)

                // Show keyboard when dialog is shown
                createEditText.postDelayed({
                    // This runs 200 ms after posting, by which time show() below has already made
                    // the window visible, so the keyboard can attach to the field.
                    createEditText.requestFocus()
                    val inputMethodManager = directoryFragmentTwo.requireContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(createEditText, InputMethodManager.SHOW_IMPLICIT)
                }, 200L)

                // Handle positive button click
                positiveButton.setOnClickListener {
                    // The text is passed exactly as typed, including empty or blank input, and any
                    // checking is left to createFolder.
                    directoryFragmentTwo.createFolder(createEditText.text.toString())
                    dialog?.dismiss()
                }

                // Handle negative button click
                negativeButton.setOnClickListener { dialog?.dismiss() }

                (dialog as AlertDialog).show()

                val searchView = directoryFragmentTwo.searchView
                if (searchView != null && directoryFragmentTwo.isSearchVisible) {
                    // The flag is cleared at once, while the hide itself is posted to run after
                    // the current frame.
                    directoryFragmentTwo.isSearchVisible = false
                    try {
                        searchView.post { directoryFragmentTwo.hideSearchView() }
                    } catch (e: Exception) {
                    }
                }
                // The speed dial is closed only on the permission-granted path and stays open when
                // permission is missing.
                speedDialView.close()
            } else {
                try {
                    Toast.makeText(
                        directoryFragmentTwo.context,
                        directoryFragmentTwo.getString(R.string.allow_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                }
            }
            return true
        }
        return false
    }

    /**
     * The casts of first and second sit outside the try, so a wrong pairing throws. Any exception
     * inside, including a context that is not MainActivity, is swallowed, and the remaining steps
     * such as finish are then skipped.
     */
    override fun submitRating() {
        val mainView = first as View
        val ratingDialog = second as RatingDialog
        try {
            val rating = mainView.findViewById<SimpleRatingBar>(R.id.ratingBar).rating

            // A rating of 3.0 takes this feedback branch, while 3.5 goes to the store branch.
            if (rating <= 3.0f) {
                AppPreferences.getInstance(ratingDialog.activity).setTrue("checked")
                try {
                    val activity = ratingDialog.requireActivity()
                    // A failure to send the email is swallowed here, so dismiss and finish still
                    // run.
                    ratingDialog.sendFeedbackEmail(activity)
                } catch (e: Exception) {
                }
                // The dialog is dismissed only when showExitButtons is set, but the activity is
                // finished either way.
                if (ratingDialog.showExitButtons) {
                    ratingDialog.dismiss()
                }
                if (!(ratingDialog.context as MainActivity).isFinishing) {
                    (ratingDialog.context as MainActivity).finish()
                }
            } else if (rating > 3.0f) {
                AppPreferences.getInstance(ratingDialog.activity).setTrue("checked")
                val uri = Uri.parse("https://play.google.com/store/apps/details?id=" + ratingDialog.context?.packageName)
                val intent = Intent("android.intent.action.VIEW", uri)
                // If no app handles the VIEW intent, startActivity throws. The outer catch
                // swallows it, and dismiss and finish are skipped.
                ratingDialog.startActivity(intent)

                if (ratingDialog.showExitButtons) {
                    ratingDialog.dismiss()
                }
                if (!(ratingDialog.context as MainActivity).isFinishing) {
                    (ratingDialog.context as MainActivity).finish()
                }
            } else {
                // This branch is reached only when the rating is NaN, since both comparisons with
                // NaN are false.
                if (!(ratingDialog.context as MainActivity).isFinishing) {
                    (ratingDialog.context as MainActivity).finish()
                }
            }
        } catch (e: Exception) {
        }
    }
}
