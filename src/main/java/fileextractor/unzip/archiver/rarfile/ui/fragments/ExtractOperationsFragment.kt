/*
 * Bottom sheet offering actions on one archive whose path comes from the navigation arguments:
 * share it, open it for browsing, or extract it. onViewCreated builds currentFile and filePaths
 * from zipPath and wires the action rows to onClick. onClick branches on the clicked view id and
 * on args.isFilter, either navigating to a CopyMoveFragmentArgs destination with the JSON-encoded
 * path list or handling the action in place. BaseApplication.isSheetOpen is raised in onCreate and
 * lowered in onDestroy, which also cancels the MainScope backing coroutineContext.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavArgsLazy
import app.fileutil.ExtractTask
import app.fileutil.FileHelper
import helpers.FileOpenHelper
import app.storage.NavigationHelper
import app.ui.tasks.CopyMoveFragmentArgs
import app.ui.tasks.ExtractOperationsArgs
import app.ui.tasks.OpenArchiveArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.utils.BaseApplication
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ExtractOperationsFragment : BottomSheetDialogFragment(), View.OnClickListener, CoroutineScope {
    /**
     * Delegates to scope, so anything launched through this fragment shares the MainScope job that
     * onDestroy cancels.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private val scope = MainScope()
    /**
     * Set in onAttach and not cleared here; the in-place extract path forces it non-null with !!,
     * so that path needs the fragment to have been attached.
     */
    var mContext: Context? = null
    /**
     * Parsed lazily on the first read of args; ArgumentsProvider throws if the fragment has no
     * arguments bundle at that moment.
     */
    private val argsViewModel: ExtractOperationsArgs by NavArgsLazy(
        ExtractOperationsArgs::class, ArgumentsProvider(this)
    )
    private var currentFile: File? = null
    /**
     * Gains currentFile's path each time onViewCreated runs, so a recreated view appends it again;
     * it is sent as a JSON list to the copy/move destination.
     */
    private val filePaths: MutableList<String> = ArrayList()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set while this sheet exists, cleared in onDestroy
        BaseApplication.isSheetOpen = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val executor = Executors.newSingleThreadExecutor()
        currentFile = File(args.zipPath)
        currentFile?.let { filePaths.add(it.path) }

        val textView: TextView = requireView().findViewById(R.id.file_name_txtView)
        textView.text = currentFile!!.name

        // Each row below uses this fragment as its click listener; onClick tells them apart by
        // view id.
        requireView().findViewById<AppCompatTextView>(R.id.txt_view_zip)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.txt_extract_zip)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.txt_extract_here_zip)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.txt_compress_extract)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatTextView>(R.id.file_share)
            .setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_extract_operations, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplies the bundle to NavArgsLazy; error throws IllegalStateException when the fragment's
     * arguments are null.
     */
    private class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
        override fun invoke(): Bundle {
            val arguments = fragment.arguments
            return arguments
                ?: error("Fragment " + fragment + " has null arguments")
        }
    }

    private val args: ExtractOperationsArgs
        get() = argsViewModel

    override fun onClick(v: View) {
        // Re-reads zipPath from the arguments on every click rather than using currentFile.
        val path: String = args.zipPath
        val file = File(path)


        when (v.id) {


            R.id.file_share -> {
                try {

                    // On API 29 and below the file is shared through an ACTION_SEND_MULTIPLE
                    // intent carrying one FileProvider URI; newer releases go through
                    // FileOpenHelper.share.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

                        val uris = ArrayList<Uri>()
                        var share: Intent? = null
                        share = Intent()
                        share.action = Intent.ACTION_SEND_MULTIPLE
                        share.type = "*/*"

                        // Gives the receiving app temporary read access to the content URI.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // Uses the package name as the FileProvider authority; getUriForFile
                        // throws IllegalArgumentException for a file outside the provider's
                        // configured paths, which the surrounding catch silences.
                        uris.add(
                            FileProvider.getUriForFile(
                                requireContext(),
                                requireContext().packageName,
                                file
                            )
                        )

                        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)

                        requireContext().startActivity(share);

                    } else {

                        val path: MutableList<String> = ArrayList<String>()
                        path.add(file.absolutePath)
                        val activity: FragmentActivity? = this.activity
                        // A detached fragment has no activity, and then nothing is shared.
                        if (activity != null) {

                            FileOpenHelper.share(activity, path)
                        }
                    }
                } catch (ignored: Exception) {

                }
            }

            R.id.txt_view_zip -> {
                try {
                    // The cast fails if the host is not MainActivity; the catch lets the
                    // navigation below go ahead anyway.
                    val mainActivity: MainActivity = activity as MainActivity
                    mainActivity.setAdsAction(3)
                } catch (ignored: Exception) {
                }
                // Opens the archive view with its absolute path, passing args.check along.
                NavigationHelper.findNavController(this).navigate(
                    OpenArchiveArgs(file.absolutePath, args.check)
                )
            }

            R.id.txt_extract_zip -> {

                // With isFilter set, the copy/move screen picks the destination; otherwise the
                // sheet closes and the host shows its directory path.
                if (args.isFilter) {

                    // The third argument is empty here, whereas the extract-here branch passes the
                    // archive's absolute path.
                    val extractOperationsDirections: CopyMoveFragmentArgs =
                        CopyMoveFragmentArgs(
                            Gson().toJson(filePaths as MutableList<String>),
                            getString(R.string.extract_here),
                            "",
                            ""
                        )

                    NavigationHelper.findNavController(this)
                        .navigate(extractOperationsDirections)
                } else {

                    // Pops this sheet first; the cast to MainActivity below has no catch, so a
                    // different host throws ClassCastException.
                    NavigationHelper.findNavController(this).popBackStack()
                    (activity as MainActivity).showDirectoryPath("Extract Here")
                }
            }

            R.id.txt_extract_here_zip -> {

                if (args.isFilter) {

                    val extractOperationsDirections: CopyMoveFragmentArgs =
                        CopyMoveFragmentArgs(
                            Gson().toJson(filePaths as MutableList<String>),
                            getString(R.string.extract_here),
                            file.absolutePath,
                            ""
                        )

                    NavigationHelper.findNavController(this)
                        .navigate(extractOperationsDirections)
                } else {

                    (requireContext() as MainActivity).reloadDirectory()
                    NavigationHelper.findNavController(this).popBackStack()
                    var extractTask: ExtractTask? = null
                    if (FileHelper.isSupportedArchive(file)) {

                        // Extracts file.path into the archive's own parent directory.
                        extractTask = ExtractTask(mContext!!, this, false)
                        extractTask.execute(file.path, file.parent)
                    } else {


                        extractTask = ExtractTask(mContext!!, this, false)
                        extractTask.execute(file.path, file.parent)
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        // Lowers the flag raised in onCreate before the base teardown runs.
        BaseApplication.isSheetOpen = false

        // Cancels the MainScope, ending any coroutine launched through this fragment's
        // CoroutineScope.
        cancel()
        super.onDestroy()
    }
}
