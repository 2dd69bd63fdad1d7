/*
 * Consumes the Back key for a rating dialog, cancelling the dialog unless the hosting MainActivity
 * is already finishing.
 */
package app.dialog

import android.content.DialogInterface
import android.view.KeyEvent

import fileextractor.unzip.archiver.rarfile.ui.MainActivity

class BackKeyListener(private val fragment: RatingDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!(fragment.context as MainActivity).isFinishing) {
                dialogInterface.cancel()
            }
            // Returning true marks Back as handled; other keys fall through.
            return true
        }
        return false
    }
}
