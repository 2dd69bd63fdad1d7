/*
 * Serves as a fragment-result listener, a consent-update failure listener and a task-completion
 * listener, with target cast to the one type each callback needs. A fragment result rebuilds a
 * directory fragment's breadcrumbs from a path, loads that path, and can queue an "Extract Here"
 * bar and a rating prompt limited to once per weekday change. A finished remote-config task posts
 * parsed ad settings to a repository. A consent failure just reports completion to a consent
 * listener.
 */
package app.callbacks

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import ads.ConsentManager
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem
import app.dialog.RatingDialog
import app.viewmodel.PhotoRepository
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.concurrent.CountDownLatch
import app.fileutil.AppPreferences

/**
 * Callback shared by several call sites; each callback casts [target] to the type it expects.
 */
class DispatchingCallback(
    private val target: Any,
    private val kind: Int) : FragmentResultListener, ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnCompleteListener<Boolean> {
    /**
     * The bundle keys read are "data" for the directory to open, "FilePath" for a file to
     * preselect, and "check_For_Path", which gates the rating prompt.
     */
    override fun onFragmentResult(s: String, bundle: Bundle) {
        val fragment = target as DirectoryFragmentTwo
        fragment.hasSavedScroll = false
        val fileData = bundle.getString("data")
        val filePath = bundle.getString("FilePath")
        val checkFilePath = bundle.getString("check_For_Path")
        if (checkFilePath != null) {
            try {
                if (checkFilePath.contentEquals("123")) {
                    if (!AppPreferences.getInstance(fragment.activity).getBoolean("checked")) {
                        if (fragment.hasStoragePermission()) {
                            val currentDate = java.util.Calendar.getInstance()
                            val date: java.util.Date = java.util.Date()
                            currentDate.setTime(date)
                            val day = currentDate.get(java.util.Calendar.DAY_OF_WEEK)
                            // DAY_OF_WEEK is 1 to 7, so the stored default 0 always differs on
                            // first use. If 3 is stored and today gives 4, then 4 is saved and the
                            // dialog shows; a second result the same day matches and shows
                            // nothing.
                            if (AppPreferences.getInstance(fragment.requireContext()).prefs.getInt("current_date", 0) != day) {
                                AppPreferences.getInstance(fragment.requireContext()).prefs.edit().putInt("current_date", day).apply()
                                val bundle5: Bundle = Bundle()
                                val r = RatingDialog()
                                bundle5.putString("ratingCheck", "123")
                                r.setArguments(bundle5)
                                // activity must be attached here, or !! throws; any exception in
                                // this block is ignored.
                                r.show(fragment.activity!!.supportFragmentManager, "abc")
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
            }
        }
        fragment.currentPath = fileData
        fragment.breadcrumbs?.getItems()?.clear()
        // For "/storage/emulated/0/Download/a" the split gives "", "storage", "emulated", "0",
        // "Download", "a". Indexes 0 to 3 are skipped, so only "Download" and "a" become items.
        val SubstringArray = fragment.currentPath?.split(java.io.File.separator)?.toTypedArray()
        fragment.breadcrumbs?.addItem(BreadcrumbItem.createSimpleItem("Internal storage"))
        if (SubstringArray != null) {
            var counter = 0
            for (i in SubstringArray) {
                // the first four path segments are covered by the "Internal storage" item
                if (counter != 0 && counter != 1 && counter != 2 && counter != 3) {
                    if (i.isNotEmpty()) {
                        // Each item is built from selectedPaths2 after the segment is appended,
                        // with that segment as its selected entry.
                        fragment.selectedPaths2.add(i)
                        val k = BreadcrumbItem(fragment.selectedPaths2)
                        k.setSelectedItem(i)
                        fragment.breadcrumbs!!.addItem(k)
                    }
                }
                counter++
            }
        }
        // currentPath must be non-null here, so a result without "data" throws
        // NullPointerException.
        fragment.loadPathInfo(fragment.currentPath!!, false, false)
        fragment.isBreadcrumbsNavigated = true
        MainActivity.allowRefresh = true
        // Only a non-empty "FilePath" selects that file's absolute path and shows the copy/move
        // bar labelled "Extract Here".
        if (filePath != null && filePath != "") {
            val file: File = java.io.File(filePath)
            fragment.selectedPaths.add(file.getAbsoluteFile().toString())
            fragment.showCopyMoveBar(true, "Extract Here")
        }
    }

    /**
     * The remote config fetch is done (kind 8): the ad settings are parsed from the activated
     * values. A settings string Gson can't read leaves them unset.
     */
    override fun onComplete(task: Task<Boolean>) {
        val repository = target as PhotoRepository
        try {
            // postValue delivers the value to observers on the main thread, whichever thread this
            // listener runs on.
            repository.remoteAdSettings.postValue(repository.parseRemoteAdSettings())
        } catch (e: Exception) {
        }
    }

    /**
     * A failed consent update still calls onComplete, so the listener carries on the same way as
     * on success.
     */
    override fun onConsentInfoUpdateFailure(resultSource: FormError) {
        val consentListener = target as ConsentManager.ConsentListener
        consentListener.onComplete()
    }
}
