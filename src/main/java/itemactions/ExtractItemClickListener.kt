package itemactions

import android.view.View
import app.storage.NavigationHelper
import app.ui.tasks.OpenArchiveToCopyMoveArgs
import com.google.gson.Gson
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog

/**
 * The "Extract" row of the archive entry dialog: closes the dialog and opens the folder picker
 * with the entry (JSON list in myArg) and its archive (nameStr); the picker's extract action then
 * writes the entry into the chosen folder.
 */
class ExtractItemClickListener(
    private val dialog: OpenArchiveDialog,
    private val entryPath: String,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.singleItemDialog?.dismiss()
        val directions = OpenArchiveToCopyMoveArgs(
            Gson().toJson(arrayListOf(entryPath)),
            dialog.viewModel.pathParent,
            dialog.getString(R.string.extract_here),
            ""
        )
        NavigationHelper.navigate(NavigationHelper.findNavController(dialog), directions)
    }
}
