/*
 * ExtractProgressDialog puts an AlertDialog around an inflated progress layout that shows the
 * current file, the root path, a percentage label and a progress bar. The views are looked up once
 * in init, and the setters may update them whether or not the dialog is showing. showDialog must
 * run before dismiss, because only showDialog creates pd. The cancel button goes through
 * ClickRouter kind 0 into onCancelClicked, which runs the Callable given to the constructor.
 */
package com.mg.zeearchiver.dialogs

import android.app.AlertDialog
import android.content.Context
import android.text.Layout
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.mg.zeearchiver.R
import java.util.concurrent.Callable

class ExtractProgressDialog(private val con: Context, cancelAction: Callable<*>) {
    val root: View
    private val currItem: TextView
    private val percentage: TextView
    /**
     * Assigned only in showDialog; calling dismiss first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pd: AlertDialog
    private var progress: ProgressBar? = null
    private var root_path_ref: TextView? = null
    private val cancelBtn: Button

    init {
        root =
            LayoutInflater.from(con).inflate(R.layout.progress_dialog_ok, null)
        currItem = root.findViewById(R.id.current_file)
        progress = root.findViewById(R.id.progressBar1)
        // A marquee scrolls only while the TextView is selected, which is why isSelected is set
        // right after.
        currItem.ellipsize = TextUtils.TruncateAt.MARQUEE
        currItem.isSelected = true
        root_path_ref = root.findViewById(R.id.root_file)
        root_path_ref?.ellipsize = TextUtils.TruncateAt.MARQUEE
        root_path_ref?.isSelected = true
        percentage = root.findViewById(R.id.comp_ratio)
        cancelBtn = root.findViewById(R.id.cancel_extraction_btn)
        cancelBtn.visibility = View.VISIBLE
        cancelBtn.setOnClickListener(ClickRouter(cancelAction, 0))
    }

    fun setDialogTitle(s: String?) {
    }

    fun setDialogTitle(id: Int) {
    }

    fun setPercentage(s: String?) {
        percentage.text = s
        // The string must be a plain integer such as "42". Null throws through !!, and text like
        // "42 %" throws NumberFormatException after the label has already changed.
        progress?.progress = s!!.toInt()
    }

    fun setPercentage(value: Long) {
        percentage.text = " $value %"
        // ProgressBar clamps the value to its own range, so values past the maximum show as a full
        // bar.
        progress?.progress = value.toInt()
    }

    fun setRootPath(root_path: String) {
        try {
            root_path_ref?.text = root_path
            root_path_ref?.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        } catch (_: Exception) {
        }
    }

    fun showDialog(title: String?) {
        pd = AlertDialog.Builder(con)
            .setView(root)
            .setTitle(title)
            .setCancelable(
                false
            ).create()
        pd.show()
    }

    fun dismiss() {
        // The isShowing check makes repeated dismiss calls do nothing once the dialog is gone.
        if (pd.isShowing) {
            pd.dismiss()
        }
    }

    fun setCurrentItemText(text: String?) {
        currItem.text = text
    }

    companion object {
        /** Disables the cancel button and runs the cancel action. */
        @JvmStatic
        fun onCancelClicked(cancelAction: Callable<*>, view: View) {
            // Disabling the button first stops a second click from running the action again. An
            // exception from call is printed and swallowed, and the button stays disabled.
            view.isEnabled = false
            try {
                cancelAction.call()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
