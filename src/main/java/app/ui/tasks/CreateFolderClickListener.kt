/*
 * Handles the create-folder dialog's confirm button by making a folder at the path held in
 * fileHolder. FileUtils is used when that path passes FileUtils.canWrite; StorageUtils is used
 * otherwise. fileHolder is a Ref.ObjectRef, so its File is read at click time, not when the
 * listener is built.
 */
package app.ui.tasks

import android.content.DialogInterface
import android.os.Build
import android.widget.EditText
import files.FileUtils
import app.storage.StorageUtils
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import kotlin.jvm.internal.Ref
import java.io.File

class CreateFolderClickListener(val fragment: DirectoryFragmentTwo, val fileHolder: Ref.ObjectRef<File>, val nameInput: EditText):DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        // Only the positive button acts; any other button index falls through without effect.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // Any exception from the ads call is dropped, including a ClassCastException when the
            // context is not a MainActivity, so folder creation still runs.
            try {
                (fragment.context as MainActivity).setAdsAction(3)
            } catch (_: Exception) {
            }
            if (FileUtils.canWrite(
                    fragment.getActivity()!!,
                    fileHolder.element.absolutePath
                )
            ) {
                // SDK_INT above 32 means API 33 and newer; fragment.inAndroidData is passed for
                // both of the last two arguments.
                if (Build.VERSION.SDK_INT > 32) {
                    fragment.getActivity()?.also {
                        FileUtils.createFolder(
                            it,
                            fileHolder.element.absolutePath,
                            fragment.inAndroidData,
                            fragment.inAndroidData
                        )
                    }
                } else {
                    fragment.getActivity()?.also {
                        FileUtils.createFolderLegacy(
                            it,
                            fileHolder.element.absolutePath
                        )
                    }
                }
            } else {
                // This path is built from the fragment's current path and the typed name, not from
                // fileHolder.
                StorageUtils.createFolder(fragment.currentPath + File.separator + nameInput.text)
            }
        }
    }
}
