package helpers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.content.FileProvider
import app.storage.resolveUri
import java.io.File

/**
 * Share and keyboard helpers used from the operation sheets.
 */
object FileOpenHelper {

    /**
     * Shares the files at paths with one ACTION_SEND_MULTIPLE intent, as content URIs (authority =
     * the application id). Paths with no URI are left out; nothing starts when none is left.
     */
    @JvmStatic
    fun share(activity: Activity, paths: List<String>) {
        val uriList = ArrayList<Uri>()
        for (path in paths) {
            resolveUri(activity, path, activity.packageName)?.let { uriList.add(if (it.scheme == "file") FileProvider.getUriForFile(activity, activity.packageName, File(it.path!!)) else it) }
        }
        if (uriList.isEmpty()) return
        val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        shareIntent.type = "*/*"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
        activity.startActivity(shareIntent)
    }

    /**
     * Focuses editText and asks for the soft keyboard.
     */
    @JvmStatic
    fun showKeyboard(activity: Activity, editText: EditText) {
        editText.requestFocus()
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
