package com.mg.zeearchiver.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import com.mg.zeearchiver.R
import java.util.function.Function

/**
 * Password prompt of the archive engine. Both buttons go through ClearClickListener kind 0: OK
 * hands the typed text to onResult, cancel hands it null. Back and outside touches leave it open.
 */
class PassWordDialog(context: Context, onResult: Function<String?, *>) : Dialog(context) {
    private val passwordField: EditText

    init {
        setCancelable(false)
        setContentView(R.layout.pass_dialog)
        passwordField = findViewById(R.id.passtext)
        findViewById<View>(R.id.passok).setOnClickListener(ClearClickListener(this, onResult, 0))
        findViewById<View>(R.id.passcancel).setOnClickListener(ClearClickListener(this, onResult, 0))
    }

    companion object {
        @JvmStatic
        fun handleClick(dialog: PassWordDialog, onResult: Function<String?, *>, view: View) {
            val password = if (view.id == R.id.passok) dialog.passwordField.text.toString() else null
            dialog.dismiss()
            onResult.apply(password)
        }
    }
}
