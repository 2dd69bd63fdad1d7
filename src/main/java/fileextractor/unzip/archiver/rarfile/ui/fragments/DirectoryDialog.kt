/*
 * Lets the user browse external storage and pick a folder inside a full-screen dialog. navigateTo
 * is the one way to move to a folder. It lists unrestricted paths directly through MainViewModel.
 * Restricted paths first go through storage-permission and folder-access requests. Each listing
 * that arrives updates currentPath, the breadcrumb adapter and the shared fileInfos list given to
 * DialogFileAdapter. Taps on rows and crumbs return through the ItemClickListener methods, which
 * call navigateTo again, and when the hosting MainActivity has a native ad loaded it is bound into
 * the bottom ad view.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.archive.ClickHandler2
import app.browser.DialogFileAdapter
import app.browser.PathListAdapter

import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo

import listeners.ItemClickListener

import org.koin.androidx.viewmodel.ext.android.viewModel

import permissions.requestStoragePermission

import utils.isRestrictedPath
import storage.FileUtils
import utils.needsFolderAccess
import utils.requestFolderAccess

import app.viewmodel.MainViewModel

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Folder-picker dialog. It is the click listener for both the file list and the breadcrumb row;
 * Cancel dismisses it and OK hands the shown folder to the compression screen (ClickHandler2 kind 4).
 */
class DirectoryDialog : DialogFragment(), ItemClickListener {
    /**
     * Created in onViewCreated. navigateTo's callbacks dereference it with !!, so listings must
     * arrive after the view is set up.
     */
    @JvmField var adapter: DialogFileAdapter? = null
    /**
     * The same list instance is reused: each listing clears and refills it, and then passes it to
     * the adapter.
     */
    @JvmField var fileInfos = ArrayList<FileInfo>()
    /**
     * Starts at the external storage root. onViewCreated lists this path first, so a caller can
     * choose the starting folder by setting it before the view is created.
     */
    @JvmField var currentPath: String? = Environment.getExternalStorageDirectory().path
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var linearLayoutManagerList: LinearLayoutManager
    /**
     * 1 means a four-column grid and 2 a vertical list; the value is passed to DialogFileAdapter.
     */
    var layoutMode = 2
    @JvmField var breadcrumbAdapter: PathListAdapter? = null
    private val viewModel: MainViewModel by viewModel()
    /**
     * navigateTo sets this to true for a restricted path under Android/data and to false for one
     * under Android/obb. It is passed to the folder-access requests and to the view model query.
     */
    private var inAndroidData = false
    /**
     * Insertion-ordered cache from id to view, filled by findCachedViewById and emptied in
     * onDestroyView.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        FileInfo()
    }

    /**
     * Values that layoutMode can take.
     */
    class LayoutModeMap {
        companion object {
            const val DEFAULT_MODE = 1

            const val ACTIVATED_MODE = 2
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_directory_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the dialog window to the full screen and gives it a square-cornered white
        // background.
        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val window1 = dialog?.window
        window1?.setBackgroundDrawableResource(R.drawable.white_background_without_round)




        linearLayoutManagerList = LinearLayoutManager(context)
        layoutMode = 2
        // If the RecyclerView already has a layout manager, its first visible row is kept here so
        // the list stays in place after the manager and adapter are replaced; otherwise the value
        // stays 0.
        var firstPosition = 0
        if ((findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).layoutManager !=
            null
        ) {
            val lm = (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).layoutManager
            // GridLayoutManager extends LinearLayoutManager, so this cast holds in both modes.
            firstPosition = (lm as LinearLayoutManager).findFirstVisibleItemPosition()
        }
            // The subject is the constant ACTIVATED_MODE, so the vertical-list branch is the one
            // that runs.
            when (LayoutModeMap.ACTIVATED_MODE) {
                LayoutModeMap.DEFAULT_MODE -> {
                    linearLayoutManagerList = GridLayoutManager(activity, 4)
                    layoutMode = LayoutModeMap.DEFAULT_MODE
                }
                LayoutModeMap.ACTIVATED_MODE -> {
                    linearLayoutManagerList = LinearLayoutManager(activity)
                    layoutMode = LayoutModeMap.ACTIVATED_MODE
                }
                else -> {
                    linearLayoutManagerList = LinearLayoutManager(activity)
                    layoutMode = LayoutModeMap.ACTIVATED_MODE
                }
            }
            (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).layoutManager =
                linearLayoutManagerList
            // This dialog is the adapter's click listener, so row taps reach onItemClick.
            adapter = DialogFileAdapter(activity, this@DirectoryDialog, layoutMode)
            (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).adapter = adapter
            (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).scrollToPosition(
                firstPosition
            )


        // Sets up the horizontal breadcrumb row; its adapter also reports to this dialog, through
        // onPathClick.
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedViewById(R.id.dir_tree_txt_dialog) as RecyclerView).layoutManager = (
                linearLayoutManager)
        breadcrumbAdapter = PathListAdapter(activity, this)
        (findCachedViewById(R.id.dir_tree_txt_dialog) as RecyclerView).adapter = breadcrumbAdapter
        (findCachedViewById(R.id.cancel_dialog) as AppCompatTextView).setOnClickListener {
            dismiss()
        }
        (findCachedViewById(R.id.ok_dialog) as AppCompatTextView).setOnClickListener(ClickHandler2(this, 4))
        (findCachedViewById(R.id.imageView_home_dialog) as ImageView).setOnClickListener {
            // The home icon goes back to the external storage root.
            navigateTo(
                Environment.getExternalStorageDirectory().absolutePath
            )
        }
        // Loads the first listing; currentPath is the root unless a caller changed it before the
        // view was created.
        navigateTo(currentPath!!)

        if (context != null) {
            // The host context is cast to MainActivity, so this block requires the dialog to be
            // shown from MainActivity. Without a loaded homeNativeAd, the ad view is left as the
            // layout defines it.
            if ((context as MainActivity).homeNativeAd != null) {
                val nativeAd = (context as MainActivity).homeNativeAd!!
                val nativeAdView =
                    findCachedViewById(R.id.direction_BottomBannerAdView) as NativeAdView?
                try {
                    // Every asset view is registered on the NativeAdView before setNativeAd at the
                    // end, so the SDK can map clicks and impressions to them.
                    val mediaView =
                        nativeAdView!!.findViewById<View>(R.id.ad_media) as MediaView?
                    nativeAdView.mediaView = mediaView
                    // Images added inside the media view get adjustViewBounds, so they keep their
                    // aspect ratio when scaled.
                    mediaView?.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                        override fun onChildViewAdded(parent: View?, child: View?) {
                            if (child is ImageView) {
                                child.adjustViewBounds = true
                            }
                        }

                        override fun onChildViewRemoved(parent: View?, child: View?) {}
                    })
                    nativeAdView.headlineView = nativeAdView.findViewById(R.id.tv_title)
                    nativeAdView.bodyView = nativeAdView.findViewById(R.id.adDescription)
                    // A missing optional asset is set INVISIBLE rather than GONE, so it keeps its
                    // space in the layout.
                    if (nativeAd.body == null) {
                        nativeAdView.bodyView?.visibility = View.INVISIBLE
                    } else {
                        nativeAdView.bodyView?.visibility = View.VISIBLE
                        (nativeAdView.bodyView as TextView?)!!.text = nativeAd.body
                    }
                    nativeAdView.callToActionView = nativeAdView.findViewById(R.id.btn_click3)
                    nativeAdView.iconView = nativeAdView.findViewById(R.id.icon_ad)
                    (nativeAdView.headlineView as TextView?)!!.setText(nativeAd.headline)
                    if (nativeAd.headline == null) {
                        nativeAdView.headlineView?.visibility = View.INVISIBLE
                    } else {
                        nativeAdView.headlineView?.visibility = View.VISIBLE
                        (nativeAdView.headlineView as TextView?)!!.text =
                            nativeAd.headline
                    }
                    if (nativeAd.callToAction == null) {
                        nativeAdView.callToActionView?.visibility = View.INVISIBLE
                    } else {
                        nativeAdView.callToActionView?.visibility = View.VISIBLE
                        (nativeAdView.callToActionView as Button?)!!.text =
                            nativeAd.callToAction
                    }
                    if (nativeAd.icon == null) {
                        nativeAdView.iconView?.visibility = View.INVISIBLE
                    } else {
                        (nativeAdView.iconView as ImageView?)!!.let {
                            // Glide is bound to the application context, so the icon load is not
                            // tied to this dialog's lifecycle.
                            Glide.with(it.context.applicationContext)
                                .load(nativeAd.icon?.drawable)
                                .into(nativeAdView.iconView as ImageView)
                        }
                        nativeAdView.iconView?.visibility = View.VISIBLE
                    }
                    // Whether this call succeeds or an exception in the binding above is
                    // swallowed, the ad view is then made visible.
                    nativeAdView.setNativeAd(nativeAd)
                } catch (e: Exception) {
                }
                (findCachedViewById(R.id.direction_BottomBannerAdView) as NativeAdView).visibility =
                    View.VISIBLE
            }
        }
    }


    /**
     * Paths that isRestrictedPath flags go through requestStoragePermission first; all other paths
     * are listed directly. A listing takes effect only in the callbacks below, so currentPath and
     * the breadcrumbs change when the data arrives, not when this method returns.
     */
    fun navigateTo(directoryPath: String) {

        if (isRestrictedPath(context!!, directoryPath)) {
            activity?.let {
                requestStoragePermission(it, directoryPath) {
                    // S_V2 is API 32, so this branch needs API 33 or higher. Inside it, a path
                    // outside Android/data and Android/obb asks for folder access and re-enters
                    // navigateTo with the path the grant returns. Paths in data or obb are listed
                    // through the view model's LiveData.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 &&
                        needsFolderAccess(context!!, directoryPath)
                    ) {
                        if (!directoryPath.contains("Android/data") &&
                            !directoryPath.contains("Android/obb")
                        ) {
                            // If the folder-access request throws, the user sees only the
                            // not_allowed toast and the dialog stays on its current folder.
                            try {
                                context?.let { it1 ->
                                    requestFolderAccess(
                                        it1, inAndroidData,
                                        directoryPath, DirectoryFragmentTwo.folderAccessRequest,
                                        inAndroidData
                                    ) { _: Int, _: Int, newPath: String, _: Boolean? ->
                                        navigateTo(newPath)
                                    }
                                }
                            } catch (e: Exception) {
                                Toast.makeText(
                                    context, getString(R.string.not_allowed),
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            // The data check runs first, so a path naming both folders counts as
                            // Android/data.
                            if (directoryPath.contains("Android/data")) {
                                inAndroidData = true
                            } else if (directoryPath.contains("Android/obb")) {
                                inAndroidData = false
                            }
                            // This query gets only the flag and the sort key, not directoryPath.
                            // It is observed with the view lifecycle, so updates stop once the
                            // dialog's view is destroyed, and an empty result leaves the list as
                            // it was.
                            viewModel.getAllFiles(
                                inAndroidData,
                                "BY_NAMEASCENDING"
                            )
                                .observe(
                                    viewLifecycleOwner
                                ) { fileInfos: List<FileInfo> ->
                                    if (fileInfos.isNotEmpty()) {
                                        (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).post {
                                            (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).visibility =
                                                View.VISIBLE
                                            (findCachedViewById(R.id.no_content) as TextView).visibility =
                                                View.GONE
                                            // currentPath must be set before addPath, which
                                            // receives it.
                                            this@DirectoryDialog.currentPath = directoryPath
                                            linearLayoutManager.scrollToPosition(breadcrumbAdapter!!.itemCount - 1)
                                            linearLayoutManagerList.scrollToPosition(0)
                                            breadcrumbAdapter!!.addPath(currentPath)
                                            this@DirectoryDialog.fileInfos.clear()
                                            this@DirectoryDialog.fileInfos.addAll(fileInfos)
                                            adapter!!.setFileList(this@DirectoryDialog.fileInfos)
                                        }
                                    }
                                }
                        }
                    } else {
                        // Below API 33, or when needsFolderAccess is false, access goes through
                        // FileUtils.requestSafAccess. DirectoryListUpdater receives this dialog
                        // and the target path to apply the result.
                        context?.let { it1 ->
                            FileUtils.requestSafAccess(
                                it1, inAndroidData, directoryPath, false, inAndroidData,
                                DirectoryListUpdater(this, directoryPath)
                            )
                        }
                    }
                }
            }
        } else {
            // For an unrestricted path, the view model lists the folder sorted by name ascending
            // and reports back through this callback.
            viewModel.getAllFiles(
                directoryPath,
                "BY_NAMEASCENDING",
                false
            ) { fileInfos: List<FileInfo> ->
                if (fileInfos.isNotEmpty()) {
                    (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).post {
                        (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).visibility =
                            View.VISIBLE
                        (findCachedViewById(R.id.no_content) as TextView).visibility =
                            View.GONE
                        // The update runs inside post, on the RecyclerView's main-thread queue,
                        // and sets the path before the crumb is added.
                        currentPath = directoryPath
                        linearLayoutManager.scrollToPosition(
                            breadcrumbAdapter!!.itemCount - 1
                        )
                        linearLayoutManagerList.scrollToPosition(0)
                        breadcrumbAdapter!!.addPath(currentPath)
                        // Clearing and refilling keeps the adapter pointed at the same list
                        // instance.
                        this@DirectoryDialog.fileInfos.clear()
                        this@DirectoryDialog.fileInfos.addAll(fileInfos)
                        adapter!!.setFileList(this@DirectoryDialog.fileInfos)
                    }
                } else {
                    (findCachedViewById(R.id.directory_tree_dialog) as RecyclerView).visibility =
                        View.INVISIBLE
                    (findCachedViewById(R.id.no_content) as TextView).visibility =
                        View.VISIBLE
                    // For an empty folder, the list has been hidden and the no_content text shown.
                    // The folder still becomes current and gets a crumb, while the adapter keeps
                    // its previous rows.
                    currentPath = directoryPath
                    breadcrumbAdapter!!.addPath(currentPath)
                }
            }
        }
    }

    /**
     * The crumb's view tag holds its path, and other tag types are ignored. After navigation
     * starts, crumbs are removed from the end down to position inclusive: with five crumbs and
     * position 2, indexes 4, 3 and 2 go and two are left. navigateTo's addPath then appends the
     * current path when its listing arrives, and a position past the last index removes nothing.
     */
    override fun onPathClick(vi: View?, position: Int) {
        val tag: Any = vi!!.tag
        if (tag is String) {
            val path = tag
            navigateTo( path)
            var loop = breadcrumbAdapter!!.mPathStringList.size - 1
            if (position <= loop) {
                while (true) {
                    if (loop != position) {
                        breadcrumbAdapter!!.mPathStringList.removeAt(loop)
                        --loop
                        continue
                    }
                    breadcrumbAdapter!!.mPathStringList.removeAt(loop)
                    break
                }
            }
            breadcrumbAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Only folder rows navigate. A row whose hasPermission is false shows the not_allowed toast
     * and stays put, while null counts as allowed.
     */
    override fun onItemClick(v: View?, position: Int) {
        val tag: Any = v!!.tag
        if (tag is FileInfo) {
            val fileInfo = tag
            if (fileInfo.isFolder) {
                if (fileInfo.filePath != null) {

                    if (fileInfo.hasPermission != null) {
                        val hasPermission = fileInfo.hasPermission!!
                        if (!hasPermission) {
                            Toast.makeText(
                                context, getString(R.string.not_allowed),
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                    }
                }
                navigateTo(fileInfo.filePath!!)
            }
        }
    }

    /**
     * The remaining listener callbacks have no action in this dialog.
     */
    override fun onClick(v: View?) {}
    override fun onItemLongClick(v: View?, position: Int) {}
    override fun onMenuClick(v: View?, position: Int) {}
    /**
     * Does the same lookup as findCachedViewById.
     */
    fun findViewCached(id: Int): View? = findCachedViewById(id)

    /**
     * Returns the cached view for id; otherwise it searches the current root view and caches the
     * result only if a view was found. Before the view exists or after it is destroyed, view is
     * null and this returns null without caching.
     */
    fun findCachedViewById(id: Int): View? {
        var v = viewCache[id]
        if (v != null) return v
        v = view ?: return null
        v = v.findViewById<View>(id)
        if (v != null) viewCache[id] = v
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing drops views of the destroyed hierarchy, so a recreated view is never served
        // stale ones.
        viewCache.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
