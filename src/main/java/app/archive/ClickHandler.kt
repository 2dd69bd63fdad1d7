/*
 * Routes one click to behaviour chosen by the integer id fixed at construction, casting the
 * untyped owner to the screen or dialog that branch works on. The branches cover asking for
 * storage permission, closing dialogs and bottom sheets, cancelling copy/move work, navigating to
 * extraction, starting compression after a password check, answering a password wait, bulk history
 * or favourite actions on search results, and a confirm dialog. State lives only in the owner:
 * each branch reads and changes the owner's fields, view model or adapter.
 */
package app.archive

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialog.RatingDialog
import app.storage.NavigationHelper
import app.ui.tasks.ActionToExtractArgs
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.GeneralCompressFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFileRemovalAction
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingFragment
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import helpers.ActionDialogHelper
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.fileutil.UiHelper

/**
 * Each branch casts owner to the one type it expects. Only branch 6 and the fallback branch do the
 * cast inside a try, so a mismatched owner is swallowed there and throws ClassCastException out of
 * onClick everywhere else.
 */
class ClickHandler(
    private val owner: Any,
    private val id: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any id outside 0 through 9 falls to the else branch, which expects an ActionDialogHelper
        // owner.
        when (id) {
            0 -> (owner as MainActivity).requestStoragePermission()
            1 -> {
                val frag = owner as RatingDialog
                try {
                    // Only exceptions thrown by dismiss are ignored here; the cast above is
                    // outside the try.
                    frag.dismiss()
                } catch (_: Exception) {
                }
            }
            2 -> {
                val frag = owner as CopyMoveFragment
                // workManager, workRequest and progressDialog must all be set before this click,
                // or the !! operators throw NullPointerException.
                frag.workManager!!.cancelWorkById(frag.workRequest!!.id)
                (frag.workManager!!.getWorkInfoById(frag.workRequest!!.id) as com.google.common.util.concurrent.ListenableFuture<*>).cancel(
                    true
                )
                // The progress dialog is closed only after both cancel calls have returned.
                frag.progressDialog!!.dismiss()
            }
            3 -> {
                val frag = owner as DocumentsReaderFragment
                val state = frag.bottomSheetBehavior.state
                // an open sheet gets hidden, any other state collapses it
                if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_COLLAPSED) {
                    frag.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    frag.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            4 -> {
                val frag = owner as FilterFragment
                frag.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
            5 -> {
                val frag = owner as HistoryDetailFragment
                val fileList = frag.viewModel.getFileList()
                // A null or empty list ends the click with no navigation.
                val list = fileList.value as ArrayList<FileInfo>?
                if (list.isNullOrEmpty()) return
                // Only the first entry's path is passed. With three files listed, navigation gets
                // list[0].filePath and the other two are ignored.
                val userValue: String = list[0].filePath
                val directions = ActionToExtractArgs(userValue, true, "parent")
                // This branch alone reads v, which must be non-null.
                NavigationHelper.navigateSafely(UiHelper.findNavController(v!!), directions)
            }
            6 -> try {
                val frag = owner as NewCompressionFragment
                val generalCompressFragment =
                    frag.generalFragment as GeneralCompressFragment
                var checkStatus: Boolean
                try {
                    // If the checkbox can't be found or cast, the password check is skipped as if
                    // it were unchecked.
                    checkStatus = (generalCompressFragment.findViewCached(R.id.checkBox) as CheckBox).isChecked
                } catch (e: Exception) {
                    checkStatus = false
                }
                if (checkStatus) {
                    val generalCompressFragment =
                        frag.generalFragment as GeneralCompressFragment
                    var userValue: String
                    try {
                        // A missing password layout or edit text throws inside the try and gives
                        // "", so the empty-password toast shows.
                        userValue = generalCompressFragment.passwordLayout?.editText!!.text
                            .toString()
                    } catch (e: Exception) {
                        userValue = ""
                    }
                    // With the box checked and no password, the click stops here and compression
                    // is not started.
                    if (userValue.isEmpty()) {
                        Toast.makeText(frag.getContext(), frag.getString(R.string.empty), Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                if (frag.adHelper != null) {
                    // The compress button is disabled before the ad is shown so it can't be tapped
                    // again on this path; a failure to find it is ignored.
                    try {
                        (frag.findViewCached(R.id.compress_ok) as Button).isEnabled =
                            false
                    } catch (_: Exception) {
                    }
                    frag.adHelper?.showAd(
                        false
                    )
                } else {
                    // setResult runs before onCompressOk is launched. The coroutine lives in the
                    // fragment's lifecycleScope, so it is cancelled if that lifecycle is
                    // destroyed.
                    frag.setResult()
                    frag.lifecycleScope
                        .launch(Dispatchers.Main + MainActivity.IntentHandlerCallback()) { frag.onCompressOk() }
                }
            } catch (_: Exception) {
            }

            7 -> {
                val df = owner as OpenArchiveDialog.PasswordDialog
                // The password is set to null before waiters are woken, so any thread waiting on
                // callbackHolder sees it once it resumes.
                df.callbackHolder.guiSetPassword(null)
                // notifyAll must be called while holding callbackHolder's monitor, or Java throws
                // IllegalMonitorStateException.
                synchronized(df.callbackHolder) {
                    (df.callbackHolder as Object).notifyAll()
                }
                df.dismiss()
            }
            8 -> {
                val frag = owner as SearchFragment
                val mFileList: ArrayList<FileInfo?> = ArrayList<FileInfo?>()
                val checkedIds =
                    frag.adapter!!.getCheckedPositions() as ArrayList<Int>
                for (i in checkedIds.indices) {
                    mFileList.add(frag.adapter!!.getItem(checkedIds[i]))
                }
                // When favoriteIcon is true, every item is recorded through addHistory with 2.
                // Otherwise each item is looked up with findFavorite and passed to
                // SearchFileRemovalAction.
                if (frag.favoriteIcon == true) {
                    for (item in mFileList) {
                        frag.viewModel()
                            .addHistory(item!!.filePath, 2)
                    }
                    Toast.makeText(
                        frag.getContext(),
                        mFileList.size.toString() + " files are removed",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    ArrayList<FileInfo>()
                    for (item in mFileList) {
                        val viewModel = frag.viewModel()
                        val filePath: String = item!!.filePath
                        val callback = SearchFileRemovalAction(mFileList, item, frag)
                        var favorite: Any? = null
                        // Each item gets its own coroutine on the main thread. The callback gets
                        // true when findFavorite returns a non-null result for that path.
                        viewModel.viewModelScope.launch(Dispatchers.Main + viewModel.exceptionHandler) {
                            favorite = viewModel.findFavorite(filePath)
                            callback.invoke(favorite != null)
                        }
                    }
                    // The count is the number of selected items, shown before any of the launched
                    // lookups has finished.
                    Toast.makeText(
                        frag.getContext(),
                        mFileList.size.toString() + " files are added",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                // The reload, selection clear and action-mode finish run right after the
                // coroutines are launched, without waiting for them.
                frag.loadDirectory(frag.currentPath!!)
                frag.adapter!!.clearSelection()
                frag.actionMode!!.finish()
            }
            9 -> Toast.makeText(
                (owner as SettingFragment).getContext(), (owner as SettingFragment).getString(
                    R.string.will_be_soon
                ), Toast.LENGTH_SHORT
            ).show()
            else -> try {
                val helper = owner as ActionDialogHelper
                // The dialog returned is stored on the helper. Any failure, including a context
                // that isn't a Context, is swallowed.
                helper.dialog = UiHelper.showConfirmDialog(
                    (helper.context as Context).getString(R.string.would_to_like_to_dis),
                    (helper.context as Context).getString(com.mg.zeearchiver.R.string.warning),
                    (helper.context as Context).getString(com.mg.zeearchiver.R.string.yes),
                    (helper.context as Context), NoOpClickListener.INSTANCE
                )
            } catch (ignored: Exception) {
            }
        }
    }
}
