package app.exit

import android.app.Dialog

/** The dialog a later click dismisses. */
object DialogHolder {
    var dialog: Dialog? = null
}
