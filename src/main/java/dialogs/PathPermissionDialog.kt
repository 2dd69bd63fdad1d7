package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import fileextractor.unzip.archiver.rarfile.R

/**
 * Asks whether the app may request access to a protected folder (text names it). Shown as soon
 * as it is created; Grant answers true, Cancel false.
 */
class PathPermissionDialog(activity: Activity, text: String, onResult: (Boolean) -> Unit) {
    init {
        AlertDialog.Builder(activity)
            .setTitle(R.string.grantper)
            .setMessage(text)
            .setPositiveButton(R.string.grant) { _, _ -> onResult(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> onResult(false) }
            .show()
    }
}
