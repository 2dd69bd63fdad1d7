/*
 * Reacts to observed values for six fragment types, choosing both the fragment cast and the value
 * cast from kind. Kind 0 handles compression WorkInfo, 1 a thumbnail flag, 2 a document selection
 * list, 3 a filtered file list, 4 a file-server flag and 5 a volume index; any other kind handles
 * delete-operation WorkInfo. The creator must pair kind with the matching fragment class and value
 * type, or the first cast in that branch throws ClassCastException. The WorkInfo branches update
 * progress, show snackbars and close progress dialogs. The selection branch turns the extract
 * button on or off and rewires its click listener.
 */
package app.ui.tasks

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import app.storage.NavigationHelper
import app.ui.ClickRouter
import archiver.FileSelection
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.l4digital.fastscroll.FastScrollRecyclerView
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CompressionFragment2
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One observer class shared by several fragments; kind selects which fragment's handling runs.
class FragmentObserver(val fragment: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = fragment as CompressionFragment2
                val workInfo = t as WorkInfo?
                if (workInfo != null) {
                    // Progress comes from the "ProgressCompress" key and is 0 until the worker
                    // publishes it. For example, 42 sets the bar to 42 and formats show_percentage
                    // with 42 and "%".
                    val progress = workInfo.progress.getInt("ProgressCompress", 0)
                    fragment.progressBar?.setProgress(progress)
                    fragment.progressText?.text = fragment.getString(R.string.show_percentage,progress,"%")

                    // Only SUCCEEDED and CANCELLED are acted on beyond the progress update.
                    // workManager, workRequest and progressDialog must all be set before SUCCEEDED
                    // arrives, because the !! operators throw on null.
                    if(workInfo.state==WorkInfo.State.SUCCEEDED){
                        Snackbar.make(
                            fragment.requireView()
                                .findViewById(R.id.main_container), "Compression Completed", Snackbar.LENGTH_SHORT
                        ).show()
                        fragment.workManager!!.cancelWorkById(fragment.workRequest!!.id)
                        fragment.progressDialog!!.dismiss()
                    }
                    else if(workInfo.state==WorkInfo.State.CANCELLED){
                        // On cancel the work id is cancelled again and a snackbar is shown, but
                        // progressDialog is left as it is.
                        fragment.workManager!!.cancelWorkById(fragment.workRequest!!.id)
                        Snackbar.make(
                            fragment.requireView()
                                .findViewById(R.id.main_container), "Compression was not Completed", Snackbar.LENGTH_SHORT
                        ).show()

                    }
                }
            }

            1 -> {
                val fragment = fragment as DirectoryFragmentTwo
                // The value must be a non-null Boolean, or this cast throws.
                t as Boolean
                // notifyDataSetChanged rebinds every row, so the new loadThumbnails value applies
                // to rows already on screen.
                fragment.adapter?.apply{this.loadThumbnails=t;this.notifyDataSetChanged()}
                try {
                    // Any exception from setting glideEnabled on fileAdapter is swallowed, and
                    // that adapter is not refreshed here.
                    fragment.fileAdapter?.apply { this.glideEnabled=t }
                } catch (_: Exception) {
                }

            }

            2 -> {
                val fragment = fragment as DocumentsReaderFragment
                val selectedDocumentFiles = t as ArrayList<FileInfo>
                // A non-empty selection shows the options bar and stores the list as the
                // fragment's selectedFiles.
                if (selectedDocumentFiles.size != 0) {
                    fragment.selectedFiles = selectedDocumentFiles
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.view_multi_selection_options_document)
                        .visibility = View.VISIBLE
                    // Exactly 1 file gives "1 " plus the item string; any other count, such as 3,
                    // uses the items string.
                    if (selectedDocumentFiles.size == 1)
                        fragment.requireView().findViewById<TextView>(R.id.selected_items_document).text =
                            selectedDocumentFiles.size.toString() + " " + fragment.getString(R.string.item)
                    else
                        fragment.requireView().findViewById<TextView>(R.id.selected_items_document).text =
                            selectedDocumentFiles.size.toString() + " " + fragment.getString(R.string.items)

                    // This label always uses the literal " Items", whatever the count.
                    fragment.requireView().findViewById<TextView>(R.id.total_selected).text =
                        selectedDocumentFiles.size.toString() + " Items"
                    fragment.filesAdapter?.setItems(selectedDocumentFiles)
                    // Extract is enabled only for a single archive; two archives, or one
                    // non-archive, disable it. Reading index 0 is safe because this branch
                    // requires a non-empty list.
                    if (selectedDocumentFiles[0].isArchive() && selectedDocumentFiles.size == 1) {
                        // ClickRouter with code 6 becomes the extract handler for the
                        // single-archive case.
                        fragment.requireView()
                            .findViewById<TextView>(R.id.textView_multi_select_extract_document).setOnClickListener(
                                ClickRouter(fragment, 6))
                        fragment.requireView().findViewById<TextView>(R.id.textView_multi_select_extract_document)
                            .apply {
                                this.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    fragment.resources.getDrawable(R.drawable.ic_extract_new),
                                    null,
                                    null
                                )
                                this.isEnabled = true
                                this.isClickable = true
                            }
                    } else {

                        // In the disabled state a shared listener from FragmentClickListener2 is
                        // attached instead, and the view is also made unclickable.
                        fragment.requireView()
                            .findViewById<TextView>(R.id.textView_multi_select_extract_document).setOnClickListener(
                                FragmentClickListener2.documents)

                        fragment.requireView().findViewById<TextView>(R.id.textView_multi_select_extract_document)
                            .apply {
                                this.setCompoundDrawablesWithIntrinsicBounds(
                                    null,
                                    fragment.resources.getDrawable(R.drawable.ic_extract_new_not_selected),
                                    null,
                                    null
                                )
                                this.isEnabled = false
                                this.isClickable = false
                            }
                    }
                } else {
                    // On an empty list the count label still updates through the plural branch, so
                    // it reads "0 " plus the items string.
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.view_multi_selection_options_document)
                        .visibility = View.GONE
                    if (selectedDocumentFiles.size == 1)
                        fragment.requireView().findViewById<TextView>(R.id.selected_items_document).text =
                            selectedDocumentFiles.size.toString() + " " + fragment.getString(R.string.item)
                    else
                        fragment.requireView().findViewById<TextView>(R.id.selected_items_document).text =
                            selectedDocumentFiles.size.toString() + " " + fragment.getString(R.string.items)

                    // The outer check already requires STATE_EXPANDED, so the conditional below
                    // always yields STATE_HIDDEN; a collapsed or hidden sheet is left unchanged.
                    if (fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
                        fragment.bottomSheetBehavior
                            .setState(if (fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED || fragment.bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_COLLAPSED)
                }
            }

            3 -> {
                val fragment = fragment as FilterFragment
                val list = t as List<FileInfo>
                try {
                    // The action-bar title follows the filter string, and any value other than the
                    // three listed falls back to documents. Exceptions here are swallowed, so the
                    // list still updates.
                    when (fragment.filterArgs.filter) {
                        "RAR1" -> {
                            val actionBar = (fragment.getActivity() as MainActivity?)?.supportActionBar
                            actionBar?.setTitle(fragment.getString( R.string.archives))
                        }

                        "APK" -> {
                            val actionBar = (fragment.getActivity() as MainActivity?)?.supportActionBar
                            actionBar?.setTitle(fragment.getString(R.string.apk_files))
                        }

                        "Downloads" -> {
                            val actionBar = (fragment.getActivity() as MainActivity?)?.supportActionBar
                            actionBar?.setTitle(fragment.getString( R.string.downloads))
                        }

                        else -> {
                            val actionBar = (fragment.getActivity() as MainActivity?)?.supportActionBar
                            actionBar?.setTitle(fragment.getString(R.string.documents))
                        }
                    }
                } catch (e: Exception) {

                }
                try {
                    // A non-empty list shows the RecyclerView and hides the animation and the
                    // empty-state text.
                    if (list.size > 0) {
                        fragment.requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv).visibility =
                            View.VISIBLE
                        fragment.requireView().findViewById<LottieAnimationView>(R.id.animation_view).visibility =
                            View.GONE
                        fragment.requireView().findViewById<TextView>(R.id.no_content_filter).visibility =
                            View.GONE
                        // Clearing before addAll replaces earlier results, so allFiles holds
                        // exactly the new list's items.
                        fragment.allFiles.clear()
                        fragment.allFiles.addAll(list)
                        // FilterLoaderCoroutine runs on the IO dispatcher with the fragment's
                        // exceptionHandler. lifecycleScope cancels it when the fragment's
                        // lifecycle is destroyed.
                        fragment.lifecycleScope
                            .launch(Dispatchers.IO + fragment.exceptionHandler) {
                                FilterLoaderCoroutine(fragment)(this)
                            }

                        // The scroll runs right after the launch, not after the coroutine
                        // finishes.
                        fragment.requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv).scrollToPosition(0)
                    } else {
                        // An empty list hides the loading view, the list and the animation, then
                        // shows the no-content text. Errors anywhere in this block are swallowed.
                        NavigationHelper.hide(
                            fragment.requireView().findViewById<RelativeLayout>(R.id.loading_view_reader))
                        NavigationHelper.hide(
                            fragment.requireView().findViewById<FastScrollRecyclerView>(R.id.filtered_rv))
                        NavigationHelper.hide(
                            fragment.requireView().findViewById<LottieAnimationView>(R.id.animation_view))
                        NavigationHelper.show(fragment.requireView().findViewById<TextView>(R.id.no_content_filter))
                    }
                } catch (e: Exception) {
                }
            }

            4 -> {
                val fragment = fragment as HistoryDetailFragment
                val startFileServerAction = t as Boolean
                // Only true starts the file server; false does nothing.
                if (startFileServerAction)
                   fragment.viewModel.startFileServer()
            }

            5 -> {
                val fragment = fragment as NewCompressionFragment
                val index = t as Int
                fragment.volumeIndex = index
            }

            else -> {
                // Reached for any kind outside 0 to 5.
                val fragment = fragment as OperationListDialogFragment
                val workInfo = t as WorkInfo?
                if (workInfo != null) {
                    val state = workInfo.state
                    // Success shows a snackbar anchored on txt_delete and reloads the current
                    // folder with a null file. It then pops the back stack, closes the progress
                    // dialog and resets the shared selection.
                    if (state == WorkInfo.State.SUCCEEDED) {
                        Snackbar.make(
                            fragment.requireView()
                                .findViewById(R.id.txt_delete), fragment.getString(R.string.successfully_delete), Snackbar.LENGTH_SHORT
                        ).show()
                        fragment.navigateToFolder(fragment.args.checkCurPath, null)

                        try {
                            // Failures from the NavController lookup or the pop are ignored here,
                            // so the cleanup below still runs.
                            NavigationHelper.findNavController(fragment).popBackStack()
                        }
                        catch (_:Exception){
                        }

                        // The dialog is dismissed only if it exists and is showing; the inner null
                        // check repeats the outer one.
                        if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
                            if (fragment.progressDialog != null)
                                fragment.progressDialog!!.dismiss()
                        }
                        FileSelection.getter.getInstance().setPaths(null)
                    } else if (state == WorkInfo.State.CANCELLED) {
                        // Cancellation repeats the success cleanup without reloading the folder.
                        Snackbar.make(
                            fragment.requireView()
                                .findViewById(R.id.txt_delete), fragment.getString(R.string.cancelled), Snackbar.LENGTH_SHORT
                        ).show()
                        if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
                            if (fragment.progressDialog != null)
                                fragment.progressDialog!!.dismiss()
                        }
                        // Unlike the success path, this popBackStack call is not wrapped in try,
                        // so any exception from it propagates and skips the setPaths call below.
                        NavigationHelper.findNavController(fragment).popBackStack()
                        // The shared FileSelection paths are set to null after the operation ends.
                        FileSelection.getter.getInstance().setPaths(null)
                    }
                }
            }
        }

    }


}
