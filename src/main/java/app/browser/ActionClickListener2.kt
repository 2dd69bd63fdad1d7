/*
 * Routes clicks for three different screens through one View.OnClickListener, choosing the
 * behaviour by the integer kind given at construction. Each constructor stores an owner, a value
 * and an extra object as untyped fields, and onClick casts them back. Kind 0 therefore needs the
 * FilePickerAdapter constructor, kind 1 the CopyMoveFragment one, and any other kind the
 * DirectoryFragmentTwo one. A mismatch throws ClassCastException. Kind 0 toggles a file's path in
 * the adapter's selection, kind 1 stores the copy or move target on the fragment before pasting or
 * showing an ad, and the remaining kind creates a folder named by the text in an EditText.
 */
package app.browser

import android.app.AlertDialog
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import app.archive.MimeFilters
import app.storage.StorageUtils
import files.FileUtils
import app.ui.tasks.CreateFolderClickListener

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo

import java.io.File

import kotlin.jvm.internal.Ref

class ActionClickListener2 : View.OnClickListener {

    /**
     * The captured objects are typed Any because each constructor stores different types; onClick
     * recovers them by casting according to clickKind.
     */
    private val capturedOwner: Any
    private val capturedValue: Any
    private val capturedExtra: Any
    /**
     * Picks the onClick branch: 0, 1, or any other value for folder creation.
     */
    private val clickKind: Int

    /**
     * Pairs with kind 0: the adapter owning selectedPaths and onFileClicked, the clicked file, and
     * its holder, whose radio button supplies the MainActivity context.
     */
    constructor(
        owner: FilePickerAdapter,
        value: FileInfo,
        extra: FilePickerAdapter.FileHolder,
        kind: Int
    ) {
        capturedOwner = owner
        capturedValue = value
        capturedExtra = extra
        clickKind = kind
    }

    /**
     * Pairs with kind 1: the string becomes the fragment's extraPath and the File its selectedFile
     * when clicked.
     */
    constructor(owner: CopyMoveFragment, value: String, extra: File, kind: Int) {
        capturedOwner = owner
        capturedValue = value
        capturedExtra = extra
        clickKind = kind
    }

    /**
     * Pairs with folder creation: the EditText holds the new folder name and the Ref holds the
     * AlertDialog that is dismissed once the folder is handled.
     */
    constructor(
        owner: DirectoryFragmentTwo,
        value: EditText,
        extra: Ref.ObjectRef<*>,
        kind: Int
    ) {
        capturedOwner = owner
        capturedValue = value
        capturedExtra = extra
        clickKind = kind
    }

    override fun onClick(view: View?) {
        when (clickKind) {
            0 -> {
                val owner = capturedOwner as FilePickerAdapter
                val value = capturedValue as FileInfo
                val extra = capturedExtra as FilePickerAdapter.FileHolder
                try {
                    // Removing an already selected path is never limited. Only a new path is
                    // checked against MimeFilters.limit, counted on the activity view model's
                    // filteredFiles rather than on selectedPaths.
                    if (!owner.selectedPaths.contains(value.filePath)) {
                        // New selections are refused once the selection limit is reached
                        if (((extra.radioSelect.context as MainActivity).getViewModel().filteredFiles?.value?.size ?: 0) < MimeFilters.limit) {
                            // The outer check found the path absent, so in this branch it is
                            // added.
                            if (owner.selectedPaths.contains(value.filePath)) {
                                owner.selectedPaths.remove(value.filePath)
                            } else {
                                owner.selectedPaths.add(value.filePath)
                            }
                            // The callback gets the file and 0 only after selectedPaths is
                            // updated, so it sees the new selection.
                            owner.onFileClicked.invoke(value, 0)
                        } else {
                            (view as RadioButton).isChecked = false
                            // Reached only at the limit; the view was unchecked just above because
                            // a RadioButton checks itself before its click listener runs, although
                            // here the path was not added.
                            Toast.makeText(
                                extra.radioSelect.context,
                                extra.radioSelect.context.getString(R.string.limit_reached),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else {
                        // Here the path is already selected, so this branch removes it.
                        if (owner.selectedPaths.contains(value.filePath)) {
                            owner.selectedPaths.remove(value.filePath)
                        } else {
                            owner.selectedPaths.add(value.filePath)
                        }
                        owner.onFileClicked.invoke(value, 0)
                    }
                } catch (e: Exception) {
                }
            }

            1 -> {
                val owner = capturedOwner as CopyMoveFragment
                val value = capturedValue as String
                val extra = capturedExtra as File
                // Disables the fragment's copy text view before pasting; if requireView or the
                // lookup fails, the exception is ignored and the paste flow still continues.
                try {
                    owner.requireView()
                        .findViewById<TextView>(R.id.textView_copy_main).isEnabled = false
                } catch (_: java.lang.Exception) {
                }
                // pasteFiles takes no arguments, so the view, target path and file must be stored
                // on the fragment before either branch below runs.
                owner.actionView = view
                owner.extraPath = value
                owner.selectedFile = extra
                val adHelper = owner.adHelper
                // With an ad helper present, showAd(false) is called instead of pasting here;
                // pasteFiles runs directly only when adHelper is null.
                if (adHelper != null) {
                    adHelper.showAd(false)
                } else {
                    owner.pasteFiles()
                }
            }

            else -> {
                val owner = capturedOwner as DirectoryFragmentTwo
                val value = capturedValue as EditText
                val extra = capturedExtra as Ref.ObjectRef<*>
                // The target is built from currentPath and the untrimmed text and kept in a Ref,
                // which is passed to CreateFolderClickListener.
                val dialogHolder = Ref.ObjectRef<File>()
                dialogHolder.element =
                    File(owner.currentPath, value.getText().toString())
                // A name that is empty or only whitespace shows a toast and leaves the name dialog
                // open, since only the other branches dismiss it.
                if (value.getText().toString().trim().isEmpty()) {
                    Toast.makeText(
                        owner.activity,
                        owner.getString(R.string.empty_item),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (File(
                        owner.currentPath + File.separator + value.getText()
                    ).exists()
                ) {
                    // An entry with the same name already exists, checked with the untrimmed text.
                    // An overwrite dialog opens, and CreateFolderClickListener handles both its
                    // positive and negative buttons.
                    val message = owner.getString(R.string.folder_with_same_name)
                    val title = owner.getString(R.string.overwrite)
                    val positiveText = owner.getString(R.string.overwrite)
                    val clickListener =
                        CreateFolderClickListener(owner, dialogHolder, value)
                    val builder = AlertDialog.Builder(
                        owner.activity
                    )
                    builder.setMessage(message)
                        .setPositiveButton(positiveText, clickListener)
                        .create()
                    builder.setTitle(title)
                    builder.setNegativeButton(
                        owner.requireActivity().getString(com.mg.zeearchiver.R.string.no),
                        clickListener
                    )
                    // The confirmation dialog opens, then the directory is renavigated and the
                    // name dialog is dismissed at once, without waiting for the user's answer.
                    builder.show()
                    (owner.activity as MainActivity?)?.navigateToDirectory(owner.currentPath!!)
                    (extra.element as androidx.appcompat.app.AlertDialog).dismiss()
                } else {
                    // setAdsAction(3) is attempted before creating the folder; if the context is
                    // not a MainActivity, the exception is ignored.
                    try {
                        (owner.getContext() as MainActivity).setAdsAction(3)
                    } catch (_: java.lang.Exception) {
                    }
                    // When FileUtils.canWrite accepts the absolute path, FileUtils creates the
                    // folder; with a null activity, no folder is created.
                    if (FileUtils.canWrite(
                            owner.activity!!,
                            dialogHolder.element.absolutePath
                        )
                    ) {
                        // SDK_INT above 32 means API 33 and later, which use createFolder with
                        // inAndroidData passed as both of its last two arguments; lower levels use
                        // createFolderLegacy.
                        if (Build.VERSION.SDK_INT > 32) {
                            val activity1 = owner.activity
                            if (activity1 != null) {
                                val inAndroidData = owner.inAndroidData
                                FileUtils.createFolder(
                                    activity1,
                                    dialogHolder.element.absolutePath,
                                    inAndroidData,
                                    inAndroidData
                                )
                            }
                        } else {
                            val activity1 = owner.activity
                            if (activity1 != null) {
                                FileUtils.createFolderLegacy(
                                    activity1,
                                    dialogHolder.element.absolutePath
                                )
                            }
                        }
                    } else {
                        // When FileUtils reports the location as not writable, creation falls back
                        // to StorageUtils.createFolder.
                        StorageUtils.createFolder(owner.currentPath + File.separator + value.getText())
                    }
                    (owner.activity as MainActivity?)?.navigateToDirectory(owner.currentPath!!)
                    (extra.element as androidx.appcompat.app.AlertDialog).dismiss()
                }
            }
        }
    }
}
