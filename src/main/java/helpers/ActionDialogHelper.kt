package helpers

import android.app.AlertDialog
import android.content.Context

/**
 * Keeps the confirm dialog that app.archive.ClickHandler's default branch shows in [context], so
 * it can be closed again.
 */
class ActionDialogHelper(val context: Context?) {
    var dialog: AlertDialog? = null
}
