package utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.storage.StorageUtils
import app.storage.TreeAccess
import files.FileUtils
import files.TreeUriUtils
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import settings.FileProviderSettings

/** True for folders plain file access cannot list: Android/data|obb (API 30+), SD card, USB. */
fun isRestrictedPath(context: Context, path: String): Boolean =
    TreeUriUtils.needsTreeAccess(context, path)

/** True while no document-tree grant covers the folder. */
fun needsFolderAccess(context: Context, path: String): Boolean = StorageUtils.needsSafAccess(context, path)

/**
 * Opens the system folder picker on path (MainActivity handles the answer under requestCode and
 * stores the grant); onResult gets (requestCode, Activity.RESULT_OK, path, true) once the tree is
 * granted.
 */
fun requestFolderAccess(
    context: Context,
    isData: Boolean,
    path: String,
    requestCode: Int,
    isDataTree: Boolean,
    onResult: (Int, Int, String, Boolean?) -> Unit
) {
    val activity = context as? Activity ?: return
    MainActivity.pathToSelect = path
    TreeAccess.callback = { granted -> onResult(requestCode, Activity.RESULT_OK, path, granted) }
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
    if (FileProviderSettings.supportsInitialUri()) {
        intent.putExtra("android.provider.extra.INITIAL_URI", FileUtils.getInitialTreeUri(context, path))
    }
    activity.startActivityForResult(intent, requestCode)
}

/**
 * Calls onResult(true) at once when a document-tree grant already covers path; otherwise opens the
 * folder picker (request 1000, handled by MainActivity) and calls onResult(true) once granted.
 */
fun openSafFolder(activity: Activity, path: String, onResult: Function1<Boolean, Unit>) {
    if (!needsFolderAccess(activity, path)) {
        onResult(true)
        return
    }
    requestFolderAccess(activity, false, path, 1000, false) { _, _, _, granted -> onResult(granted == true) }
}
