package permissions

import android.app.Activity
import app.files.browser.FileUtilsKt
import fileextractor.unzip.archiver.rarfile.ui.MainActivity

/**
 * Runs onGranted when the app holds storage access; otherwise asks MainActivity to request it
 * (path is the folder that needed it).
 */
fun requestStoragePermission(activity: Activity, path: String, onGranted: () -> Unit) {
    if (FileUtilsKt.hasStoragePermission(activity)) {
        onGranted()
    } else {
        MainActivity.pathToSelect = path
        (activity as? MainActivity)?.requestStoragePermission()
    }
}
