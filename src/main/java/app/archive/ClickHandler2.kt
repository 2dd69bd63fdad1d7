/*
 * One click listener serves many screens: the caller passes the object that owns the click and an
 * integer that picks the action. onClick casts target to the type that integer expects and hands
 * it to a matching private method. The actions start the splash consent flow and navigate or pop
 * the back stack. They cancel background work, pass chosen paths to other screens and open the
 * privacy policy. Target and clickId must be paired correctly, since a mismatched target throws
 * ClassCastException only when the click happens.
 */
package app.archive

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks.StatementBinder
import app.fileutil.UiHelper
import app.callbacks.DispatchingCallback
import app.storage.NavigationHelper
import app.ui.tasks.CachedViewsFragment
import app.ui.tasks.FilterToNewCompressionArgs
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.gson.Gson
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.Splash
import fileextractor.unzip.archiver.rarfile.ui.fragments.AdvanceCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.GeneralCompressFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingFragment
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlin.jvm.internal.Ref

/**
 * Both values are fixed at construction, so each view needing a different action needs its own
 * instance.
 */
class ClickHandler2(val target: Any, val clickId: Int) : View.OnClickListener {


      override fun onClick(view: View) {
         // Ids 0 to 10 each select one target type; the cast in each branch is the only check that
         // target matches.
         when(clickId) {
             0 -> {
                 val activityHolder = target as Splash
                 bindSplashActivity(activityHolder)
             }
             1 -> {
                 val advanceFragment = target as AdvanceCompressionFragment
                 bindAdvanceCompressionCheck(advanceFragment, view)
             }
             2 -> {
                 val compressionFragment2 = target as CompressionFragment2
                 bindCompressionFragmentTwo(compressionFragment2, view)
             }
             3 -> {
                 val copyMoveFragment = target as CopyMoveFragment
                 bindCopyMovePaste(copyMoveFragment)
             }
             4 -> {
                 val directoryDialog = target as DirectoryDialog
                 bindDirectoryDialog(directoryDialog)
             }
             5 -> {
                 // The holder's element is read at click time, not here, so the dialog can be
                 // stored in it after this listener is built.
                 val dialogHolder = target as Ref.ObjectRef<*>
                 bindDirectoryClick(dialogHolder)
             }
             6 -> {
                 val filterFragment = target as FilterFragment
                 bindFilterMultiSelected(filterFragment, view)
             }
             7 -> {
                 val generalCompress = target as GeneralCompressFragment
                 bindGeneralCompress(generalCompress)
             }
             8 -> {
                 val historyFragment = target as HistoryDetailFragment
                 bindHistoryDetail(historyFragment)
             }
             9 -> {
                 val extractTask = target as OpenArchiveDialog.ExtractTask
                 bindOpenArchiveCancel(extractTask)
             }
             10 -> {
                 val operationDialog = target as OperationListDialogFragment
                 bindOperationDialogCancel(operationDialog)
             }
             else -> {
                 val settingFragment = target as SettingFragment
                 bindSettingFragmentPolicy(settingFragment)
             }
         }
      }



    private fun bindGeneralCompress(generalFragment: GeneralCompressFragment) {
        NavigationHelper.navControllerOf(generalFragment).navigate(R.id.directoryDialog, null)
    }

    private fun bindDirectoryClick(viewHolder: Ref.ObjectRef<*>) {
        val dialogInstance = viewHolder.element
        val alertDialog = dialogInstance as androidx.appcompat.app.AlertDialog
        alertDialog.dismiss()
    }

    /**
     * Any failure to start the viewer, for example when no app handles the intent, is swallowed
     * and the click does nothing.
     */
    private fun bindSettingFragmentPolicy(settingFragment: SettingFragment) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/2022/08/file-archiver-privacy-policy.html"))
            settingFragment.startActivity(intent)
        } catch (e: Exception) {
            return
        }
    }

    /**
     * On the first tap consentInformation is null, so a consent info update is requested from the
     * User Messaging Platform and its result goes to the two callbacks. On later taps the stored
     * information is reused and views and ads are set up directly. In both cases the progress bar
     * appears, tv_move_to_text is cleared and disabled, and the privacy link is hidden.
     */
    private fun bindSplashActivity(activityHolder: Splash) {
        val paramGroup = activityHolder.consentInformation
        if (paramGroup == null) {
            ConsentDebugSettings.Builder(activityHolder).apply {
                setDebugGeography(1)
            }.build()
            val information = ConsentRequestParameters.Builder().apply {
                setAdMobAppId(activityHolder.getString(R.string.Admob_App_id))
                setTagForUnderAgeOfConsent(false)
            }.build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(activityHolder)
            // Storing the information before the request is what sends later taps to the else
            // branch.
            activityHolder.consentInformation = consentInformation
            consentInformation?.requestConsentInfoUpdate(
                activityHolder,
                information,
                StatementBinder(activityHolder, activityHolder),
                DispatchingCallback(activityHolder,5)
            )
        }else{
            activityHolder.setupViews()
            activityHolder.loadAds()
        }
        NavigationHelper.show(activityHolder.findViewById<ProgressBar>(R.id.progress_bar_splash))
        activityHolder.findViewById<TextView>(R.id.tv_move_to_text).setText("")
        activityHolder.findViewById<TextView>(R.id.tv_move_to_text).isEnabled = false
        NavigationHelper.hide(activityHolder.findViewById<TextView>(R.id.tv_privacy_policy))
    }
    private fun bindAdvanceCompressionCheck(advanceFragment: AdvanceCompressionFragment, view: View) {
        val checkBox = view as CheckBox
        // The view must be the CheckBox itself; its checked state becomes the view model's
        // selection-mode value.
        advanceFragment.viewModel.isSelectionMode.value = checkBox.isChecked
    }
    private fun bindCompressionFragmentTwo(fragmentTwo: CompressionFragment2, view: View)  {
        // Needs workManager, workRequest and progressDialog all set, or !! throws. The work is
        // cancelled by id, then the future from getWorkInfoById is cancelled too, and the dialog
        // is dismissed last.
        Snackbar.make(view, fragmentTwo.getString(R.string.cancelled), Snackbar.LENGTH_SHORT).show()
        fragmentTwo.workManager!!.cancelWorkById(fragmentTwo.workRequest!!.id)
        val task = fragmentTwo.workManager!!.getWorkInfoById(fragmentTwo.workRequest!!.id)
        task.cancel(true)
        fragmentTwo.progressDialog!!.dismiss()
    }

    /**
     * With initialPath set, the first selected path and the destination are sent to the parent
     * manager under "requestKey" before popping back to directoryFragment, which stays on the
     * stack. Without it, only one screen is popped. The selection is cleared in both cases.
     */
    private fun bindCopyMovePaste(copyMove: CopyMoveFragment) {
        if (copyMove.initialPath != null) {
            if (!copyMove.selectedPaths.isEmpty() && copyMove.selectedPaths.size > 0) {
                copyMove.parentFragmentManager.setFragmentResult(
                    "requestKey",
                    NavigationHelper.toBundle("data" to copyMove.destinationPath!!, "FilePath" to copyMove.selectedPaths[0])
                )
            }
            val destination = R.id.directoryFragment
            NavigationHelper.navControllerOf(copyMove).popBackStack(destination, false)
            copyMove.selectedPaths.clear()
        } else {
            copyMove.selectedPaths.clear()
            NavigationHelper.navControllerOf(copyMove).popBackStack()

        }
    }

    private fun  bindDirectoryDialog(dialogFragment: DirectoryDialog) {
        // The dialog is dismissed before the path is handed on; currentPath stays readable on the
        // dismissed fragment.
        dialogFragment.dismiss()
        val host = dialogFragment.activity as MainActivity?
        host?.let { mainActivity ->
            val path = dialogFragment.currentPath
            val navHost: Fragment? = mainActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            // The first child of the nav host is taken as the screen on display.
            val navFragment: Fragment? = navHost?.childFragmentManager?.fragments?.get(0)
            if (navFragment is NewCompressionFragment) {
                // When that screen is NewCompressionFragment, its current pager page must be a
                // GeneralCompressFragment, and that page receives the chosen path.
                val active: GeneralCompressFragment =
                    ((navHost?.childFragmentManager?.fragments?.get(0)) as NewCompressionFragment)
                        .pagerAdapter
                        ?.getCurrentFragment() as GeneralCompressFragment
                active.setArchivePath(path!!)
            } else if (navFragment is CachedViewsFragment) {

            }
        }
    }
    private fun bindFilterMultiSelected(filterFragment: FilterFragment, view: View){
        // mFilePath is rebuilt from the current selection so earlier selections do not carry over.
        if (filterFragment.mFilePath.isNotEmpty()){
            filterFragment.mFilePath.clear()
        }
        filterFragment.selectedFiles.forEachIndexed { index, item ->
            filterFragment.mFilePath.add((item as FileInfo).filePath)
        }
        val gson = Gson()
        val fileHistories = filterFragment.mFilePath
        val json = gson.toJson(fileHistories)
        val selectedFiles = json
        val path = filterFragment.curPath
        val compressionPage = FilterToNewCompressionArgs(selectedFiles, path!!)
        NavigationHelper.navigateWith(
            UiHelper.findNavController(view), compressionPage
        )
        // The selection is cleared only after navigation was requested.
        filterFragment.clearSelection()
    }

    private fun bindHistoryDetail(fragment: HistoryDetailFragment) {
        // Hiding the sheet and resetting multi-selection together leave the screen with no
        // selection.
        fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        fragment.resetMultiSelection()
    }

    private fun bindOpenArchiveCancel(task: OpenArchiveDialog.ExtractTask) {
        try {
            // Only the flag is raised here; the task itself has to notice it to stop extracting.
            task.cancelled.set(true)

        } catch (e2: Exception) {

        }
    }
    private fun bindOperationDialogCancel(dialogFragment: OperationListDialogFragment) {
        // Works like the compression cancel, but workManager and progressDialog may be null, and
        // any exception, including an unset deleteWorkRequest, is swallowed.
        try {
            dialogFragment.workManager?.cancelWorkById(dialogFragment.deleteWorkRequest!!.id)
            dialogFragment.workManager?.getWorkInfoById(dialogFragment.deleteWorkRequest!!.id)?.cancel(true)
            dialogFragment.progressDialog?.dismiss()
        } catch (e: Exception) {

        }
    }




    }
