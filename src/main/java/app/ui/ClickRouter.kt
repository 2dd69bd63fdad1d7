/*
 * Handles clicks by routing on an integer kind to one of several behaviours, each of which casts
 * the stored target to the type that kind expects. The caller must pair each kind with a target of
 * the matching type. Otherwise the cast throws at click time, and most casts sit outside any try.
 * The router keeps no state beyond target and kind: dialogs, selections, navigation and
 * compression settings all live on the target objects. Behaviours include back navigation with
 * optional interstitials, dismissing dialogs, validating and starting a compression run, and
 * navigating to the extraction, history-form or settings screens.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import androidx.navigation.findNavController
import app.action.CallableAction
import app.dialog.RatingDialog
import app.exit.DialogHolder
import app.listener.ConfirmDialogListener
import app.storage.NavigationHelper
import app.ui.tasks.GeneralSettingsDirections
import app.ui.tasks.ActionToExtractOperationsArgs
import app.ui.tasks.FormHistoryActionArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.mg.zeearchiver.utils.Constants
import com.simplemobiletools.commons.views.BiometricIdTab
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingFragment
import java.io.File
import java.util.Locale

/**
 * Kinds 0 to 10 each select a fixed target type, and any other kind treats the target as a
 * CallableAction.
 */
class ClickRouter(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // The value read here is discarded, so this branch acts only through the property
            // access itself.
            0 -> with(target as BiometricIdTab) {
                // Reading the lateinit host throws while it is unset.
                biometricPromptHost
            }
            // Handles back navigation, with special cases for the documents and filter screens;
            // every failure inside the try is swallowed, so a missing destination or fragment just
            // makes the click do nothing.
            1 -> (target as MainActivity).apply {
                try {
                    val currentFragment = navController.currentDestination
                    if (currentFragment!!.id == R.id.documents_fragment) {
                        // This takes the nav host's first child fragment to be the current screen;
                        // an empty fragment list throws, and the catch below absorbs it.
                        with(
                            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                ?.childFragmentManager?.fragments?.get(0) as DocumentsReaderFragment
                        ) {
                            // When navigateUpOnBack is set, the app goes up at once; otherwise a
                            // loaded interstitial takes priority, and navigateUp is only the
                            // fallback when no ad exists.
                            if (navigateUpOnBack) {
                                NavigationHelper.findNavController(this).navigateUp()
                            } else {
                                val ad = interstitialAd
                                if (ad != null) {
                                    // No navigation is triggered in this path, only the ad call.
                                    ad.showAd(false)
                                } else {
                                    NavigationHelper.findNavController(this).navigateUp()
                                }
                            }
                        }
                    } else if (navController.currentDestination!!.id == R.id.filterFragment) {
                        with(
                            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                ?.childFragmentManager?.fragments?.get(0) as FilterFragment
                        ) {
                            // Here a true showBackPressAd pops directly, and the interstitial is
                            // consulted only when the flag is false.
                            if (showBackPressAd) {
                                NavigationHelper.findNavController(this).popBackStack()
                            } else {
                                val ad = interstitialAd
                                if (ad != null) {
                                    ad.showAd(false)
                                } else {
                                    NavigationHelper.findNavController(this).popBackStack()
                                }
                            }
                        }
                    } else {
                        // Every other destination gets a plain navigateUp.
                        navController.navigateUp()
                    }
                } catch (e: Exception) {

                }
            }
            // The shared dialog is dismissed if it is showing. A null DialogHolder.dialog throws
            // at the !! and is swallowed, yet the callback still receives true either way.
            2 -> (target as (Boolean) -> Unit).apply {
                try {
                    if (DialogHolder.dialog!!.isShowing) {
                        DialogHolder.dialog?.dismiss()
                    }
                } catch (e: Exception) {
                }


                invoke(true)
            }
            // If the context is not a MainActivity, the cast throws after dismiss and the activity
            // is left open.
            3 -> with(target as RatingDialog) {
                try {
                    dismiss()
                    if ((context as MainActivity).isFinishing == false) {
                        (context as MainActivity).finish()
                    }
                } catch (e: Exception) {

                }
            }
            // Nothing happens unless canStart is true. Checks run in order, and the first failure
            // shows its error and returns before cInfo is touched.
            4 -> (target as CompressionFragment2).apply {
                if (canStart) {
                    if (selectedFiles!!.isEmpty()) {
                        showError("No File Selected", null)
                        return
                    }
                    // A directory shorter than two characters counts as missing, so "/" alone is
                    // rejected.
                    if (archiveDir == null || archiveDir!!.length < 2) {
                        showError("No Path Selected", null)
                        return
                    }

                    // A single unreadable file aborts the whole run.
                    selectedFiles!!.forEach {
                        val archiveFile = File(it)
                        val isReadable = archiveFile.canRead()
                        if (!isReadable) {
                            showError("File is not accessable:\n$it", "Error")
                            return
                        }
                    }

                    cInfo!!.Password = passwordEdit!!.text.toString()
                    val isAsciiString: (String?) -> Boolean = { str ->

                        var i = 0
                        val len = str!!.length
                        while (i < len) {
                            val c = str[i]
                            if (c < ' ' || c > '\u007f')
                                break
                            i += 1
                        }
                        i == len
                    }
                    if (isEncrypted()) {
                        if (!isAsciiString(cInfo!!.Password)) {
                            showError("No ASCII Character", "Error")
                            return
                        }

                        // For AES methods the password is capped at 99 characters, so a
                        // 100-character password is rejected.
                        if (encryptionMethod().uppercase(Locale.US).contains("AES") && cInfo!!.Password.length > 99) {
                            showError("Password too long", "Error")
                            return
                        }
                    }

                    // The trims strip spaces and control characters at both ends. The name is
                    // joined with no separator, so "/sdcard/out/" + "a.7z" gives
                    // "/sdcard/out/a.7z" but "/sdcard/out" gives "/sdcard/outa.7z".
                    val archivePath = nameEdit!!.text.toString().trim { it <= ' ' }
                    archiveDir = archiveDir!!.trim { it <= ' ' }
                    cInfo!!.ArchiveName = (archiveDir + archivePath)
                    cInfo!!.UpdateMode = Constants.EEnum.kAdd
                    // A spinner list of zero or one items yields -1 instead of the selected item's
                    // value; the order and block spinners follow the same rule.
                    cInfo!!.Level =
                        if (levelItems!!.size <= 1) -1 else (levelAdapter!!.getItem(
                            levelSpinner!!.selectedItemPosition
                        )!! as CompressionFragment2.SpinnerItem).value
                    cInfo!!.Dictionary = dictionary()
                    cInfo!!.Order =
                        if (orderItems!!.size <= 1) -1 else (orderAdapter!!.getItem(orderSpinner!!.selectedItemPosition)!! as CompressionFragment2.SpinnerItem).value
                    cInfo!!.OrderMode = methodIndex() == 3
                    // The thread count is fixed at 20 regardless of device.
                    cInfo!!.NumThreads = 20

                    // The block spinner value is the base-2 logarithm of the solid block size.
                    val blockSizeLog = if (blockItems!!.size <= 1) -1 else (blockAdapter!!.getItem(
                        blockSpinner!!.selectedItemPosition
                    )!! as CompressionFragment2.SpinnerItem).value
                    cInfo!!.SolidBlockSize = 0

                    // The check > 0 already excludes -1, so -1 and 0 both leave the size at 0. For
                    // example, 24 gives 1 shl 24 = 16,777,216, while 64 or more maps to
                    // Long.MAX_VALUE, because Kotlin masks Long shift counts to six bits and 1L
                    // shl 64 would be 1.
                    if (blockSizeLog > 0 && blockSizeLog != -1) {
                        cInfo!!.SolidBlockSize =
                            if (blockSizeLog >= 64)
                                java.lang.Long.MAX_VALUE
                            else
                                (1L shl blockSizeLog)
                    }
                    // The method name is indexed by methodIndex into kMethodsNames; a spinner with
                    // one entry or none leaves it empty.
                    cInfo!!.Method = if (methodSpinner!!.count <= 1) "" else
                        Constants.kMethodsNames[methodIndex()]
                    cInfo!!.EncryptionMethod = encryptionMethod()
                    cInfo!!.FormatIndex = formatIndex()
                    cInfo!!.SFXMode = false
                    cInfo!!.OpenShareForWrite = false
                    cInfo!!.EncryptHeaders = encryptHeadersCheck!!.isChecked

                    // An existing archive either raises a confirmation dialog and returns without
                    // compressing, or is replaced by the path NavigationHelper.uniqueFile returns.
                    if (File(cInfo!!.ArchiveName).exists()) {
                        if (confirmOverwrite) {
                            val questionText =
                                getString(R.string.would_to_like)
                            val applicationNameText =
                                getString(com.mg.zeearchiver.R.string.warning)
                            val yesButtonText =
                                getString(com.mg.zeearchiver.R.string.yes)
                            // The same listener instance, built with this fragment and kind 2,
                            // serves both the yes and no buttons.
                            val clickListener = ConfirmDialogListener(this, 2)
                            val builder = AlertDialog.Builder(activity)
                            builder.setMessage(questionText)
                                .setPositiveButton(yesButtonText, clickListener)
                                .create()
                            if (applicationNameText != null) {
                                builder.setTitle(applicationNameText)
                            }
                            builder.setNegativeButton(
                                activity!!.getString(com.mg.zeearchiver.R.string.no),
                                clickListener
                            )
                            builder.show()
                            return
                        } else {
                            val file = NavigationHelper.uniqueFile(File(cInfo!!.ArchiveName))
                            cInfo!!.ArchiveName = file.absolutePath
                        }
                    }
                    // The progress UI is started with the file count before compress receives the
                    // filled cInfo.
                    startCompression(this.requireActivity(), selectedFiles!!.size)
                    compress(cInfo!!, selectedFiles!!)
                }
            }
            // A null progressDialog throws here uncaught.
            5 -> with(target as CopyMoveFragment) {
                progressDialog!!.dismiss()
            }
            // Opens extraction for the first selected file only; an empty selection throws, and
            // the catch ignores it.
            6 -> with(target as DocumentsReaderFragment) {
                try {
                    val path = selectedFiles[0].filePath
                    val extarctArgs = ActionToExtractOperationsArgs(path, true, "parent")
                    view!!.findNavController().navigate(extarctArgs)
                } catch (e: Exception) {

                }
            }
            // The sheet is hidden before the selection is cleared.
            7 -> with(target as FilterFragment) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                clearSelection()
            }
            // Collects the paths of the filtered files, picks the matching history entries, and
            // passes both lists as JSON strings in the form arguments.
            8 -> with(target as HistoryDetailFragment) {
                val filePathList = mutableListOf<String?>()
                viewModel.filteredFiles!!.value?.forEachIndexed { index, fileName ->
                    filePathList.add(fileName.filePath)
                }
                val allData = viewModel.history
                val addedHistoryData = mutableListOf<HistoryWithDetail>()
                // Each path is checked against every history entry, so an entry matching several
                // paths is added several times. Entries whose service path is null or empty are
                // matched on the first detail's path instead.
                filePathList.forEachIndexed { index, fileName ->
                    allData.forEachIndexed { index, history ->
                        if (history.services!!.filePath.isNullOrEmpty()) {
                            if (history.serviceDetail?.size!! > 0) {
                                val detailPath = history.serviceDetail?.get(0)?.filePath
                                if (detailPath.equals(fileName.toString())) {
                                    addedHistoryData.add(history)
                                }
                            }
                        } else if (history.services!!.filePath.contentEquals(fileName.toString())) {
                            addedHistoryData.add(history)
                        }
                    }
                }
                // Null paths are kept in the list and serialized as JSON nulls.
                val ser = Gson().toJson(filePathList)
                val servDetail = Gson().toJson(addedHistoryData)
                val formHistoryActionArgs =
                    FormHistoryActionArgs(ser, servDetail, true, true, false, "parent")
                NavigationHelper.navigate(
                    view!!.findNavController(),
                    formHistoryActionArgs
                )
            }
            9 -> with(target as OpenArchiveDialog) {
                renameDialog!!.dismiss()
            }
            // Navigates to general settings with the file_list string, and any navigation failure
            // is ignored.
            10 -> with(target as SettingFragment) {
                try {
                    val action =
                        GeneralSettingsDirections(getString(R.string.file_list))
                    view!!.findNavController().navigate(action)

                } catch (e: Exception) {

                }
            }
            else -> with(target as CallableAction) {
                // The view is disabled before the call so repeated taps cannot re-run it, and
                // nothing here enables it again. An exception from the callable is printed, not
                // rethrown.
                actionView.isEnabled = false
                try {
                    callable.call()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
