/*
 * Shows a list of FileInfo entries in a RecyclerView as grid or list rows, and handles icons, size
 * or date text, selection marks and a one-time highlight flash. A row counts as selected when
 * checkedItems has an entry for its file; if there is no entry, the row is selected when its path
 * is in alreadySelectedList. toggleSelection and deselectItem change that state and the caller's
 * path list, then call notifyItemChanged so that onBindViewHolder redraws the background and radio
 * button. bindIcon chooses between a static drawable and a Glide request, and resolveIconSource
 * turns a path into an APK icon, an alternate item or a tree document URI built by buildTreeUri.
 * The adapter also supplies FastScroller section letters.
 */
package app.browser

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.archive.IconLoader
import listeners.ItemClickListener
import app.clicks.SelectClickListener
import files.FileUtils
import app.storage.StorageUtils
import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.l4digital.fastscroll.FastScroller
import com.mg.zeearchiver.dialogs.ClearClickListener
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.log10
import kotlin.math.pow

/**
 * alreadySelectedList holds file paths that count as selected when checkedItems has no entry for
 * the file. It is the caller's own list, so clearSelection empties the caller's list too.
 */
class FileListAdapter2(
    var activity: Activity?,
    var onItemClickListener: ItemClickListener,
    var alreadySelectedList: ArrayList<String>
) : RecyclerView.Adapter<FileListAdapter2.FileViewHolder>(), FastScroller.SectionIndexer {

    /**
     * Read in onBindViewHolder; when true, the file name is set to scroll as a single-line
     * marquee.
     */
    @JvmField var marqueeEnabled: Boolean = false
    /**
     * Set this together with highlightPosition; the row bound at that position flashes, and then
     * both fields are reset so later rebinds of the row do not flash again.
     */
    @JvmField var highlightPending: Boolean = false
    @JvmField var highlightPosition: Int = -1

    /**
     * A value of 1 inflates the grid layout in onCreateViewHolder, and any other value inflates
     * the list layout; only 2 makes onBindViewHolder fill in the date and time text.
     */
    var viewMode: Int = 2
    /**
     * When false, files that are neither archives nor folders get the static icon from
     * getIconForFile instead of a Glide thumbnail.
     */
    var loadThumbnails: Boolean = true

    /**
     * Only true values are stored, because unchecking removes the entry, so the map size equals
     * the number of checked files.
     */
    val checkedItems: HashMap<FileInfo, Boolean> = HashMap()
    @JvmField var files: ArrayList<FileInfo> = ArrayList()
    /**
     * Because the setter is private, only clearSelection changes this value here; unselected rows
     * show their radio button only while it is true.
     */
    var showCheckboxes: Boolean = true
        private set
    /**
     * Recorded by toggleSelection and deselectItem, and set back to -1 when that row is rebound.
     */
    private var lastClickedPosition = -1

    class FileViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Copies the entries into the adapter's own list, so later changes to dataList do not reach
     * the adapter; checkedItems is not cleared, and a full rebind follows.
     */
    fun setFiles(dataList: ArrayList<FileInfo>) {
        files.clear()
        files.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Flips the selection of one row and returns its file. It returns null for position -1, and
     * also when any exception is caught, such as an out-of-range index.
     */
    fun toggleSelection(position: Int, list: ArrayList<String>): FileInfo? {
        try {
            if (position != -1) {
                val file = files[position]
                lastClickedPosition = position
                // The current state is the checkedItems entry, or, when there is none, whether
                // alreadySelectedList contains the path. A path found only in alreadySelectedList
                // therefore takes the else branch.
                if (!(checkedItems[file] ?: alreadySelectedList.contains(file.filePath))) {
                    checkedItems[file] = true
                    list.add(file.filePath)
                } else {
                    checkedItems.remove(file)
                    // Removal runs only when the caller's list has entries.
                    list.takeIf { it.isNotEmpty() }?.remove(file.filePath)
                }
                try {
                    // The last item also notifies the listener
                    if (position + 1 == files.size) {
                        // The listener is called with a null view, and only when the toggled row
                        // is the last one in files.
                        onItemClickListener.onItemClick(null, position)
                    }
                } catch (_: Exception) {
                }
                // The rebind lets onBindViewHolder redraw the background and radio button for the
                // new state.
                notifyItemChanged(position)
                return file
            }
        } catch (_: Exception) {
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // viewMode 1 gives the grid item layout; every other value gives the list item layout.
        val layout = if (viewMode == 1) R.layout.directory_grid_item else R.layout.directory_list_item
        return FileViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    /**
     * Clears the selection of one row only if it is currently selected, using the same
     * checkedItems-then-path fallback. The row is redrawn in any case, and positions outside files
     * are ignored.
     */
    fun deselectItem(position: Int, list: ArrayList<String>) {
        try {
            if (position >= 0 && position < files.size) {
                val item = files[position]
                lastClickedPosition = position
                if (checkedItems[item] ?: alreadySelectedList.contains(item.filePath)) {
                    checkedItems.remove(item)
                    if (list.isNotEmpty()) {
                        list.remove(item.filePath)
                    }
                }
                notifyItemChanged(position)
            }
        } catch (_: Exception) {
        }
    }

    /** Returns the index of the last file whose name contains [value], or -1. */
    fun indexOfFileName(value: String): Int {
        var index = -1
        files.forEachIndexed { i, item ->
            if (item.fileName!!.contains(value)) {
                index = i
            }
        }
        return index
    }

    override fun getItemCount(): Int = files.size

    /**
     * Sets the row icon. A non-folder archive gets the unknown-file icon, a folder gets the folder
     * icon, and other files get a Glide image when thumbnails are on. If thumbnails are off, or an
     * exception is thrown, the static type icon from getIconForFile is used.
     */
    private fun bindIcon(holder: FileViewHolder, file: FileInfo) {
        try {
            // Clearing the view first cancels any earlier Glide request for this recycled row, so
            // an old image cannot arrive after the new icon is set.
            Glide.with(holder.itemView.context.applicationContext).clear(holder.itemView.findViewById<ImageView>(R.id.file_item_icon))
            if (file.isArchive() && !file.isFolder) {
                holder.itemView.findViewById<ImageView>(R.id.file_item_icon).setImageResource(R.drawable.ic_unknown_file)
                return
            } else if (file.isFolder) {
                holder.itemView.findViewById<ImageView>(R.id.file_item_icon).setImageResource(R.drawable.ic_folder)
                return
            } else if (loadThumbnails) {
                val view = holder.itemView
                // All loaded images are cached on disk, center-cropped and given corners with a
                // radius of 10 pixels.
                val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(CenterCrop(), RoundedCorners(10))

                if (file.isApk()) {
                    Glide.with(view.context.applicationContext)
                        .load(resolveIconSource(file.filePath))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(view.findViewById<ImageView>(R.id.file_item_icon))
                } else if (file.isImage()) {
                    Glide.with(view.context.applicationContext)
                        .load(file.filePath)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(requestOptions)
                        .into(view.findViewById<ImageView>(R.id.file_item_icon))
                } else {
                    // If activity is null, this cast throws, and the outer catch falls back to the
                    // static icon.
                    val context = activity as Context
                    if (context is MainActivity) {
                        val iconsId = file.getIconForFile()
                        // The placeholder APK icon is replaced by a loaded image only when the
                        // extension has 1 to 5 characters.
                        if (iconsId == R.drawable.ic_no_icon_apk && file.getExtension().length in 1..5) {
                            Glide.with(view.context.applicationContext)
                                .load(resolveIconSource(file.filePath))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(requestOptions)
                                .into(view.findViewById<ImageView>(R.id.file_item_icon))
                        } else if (iconsId == R.drawable.ic_no_icon_app || iconsId == R.drawable.ic_no_icon_app_ui) {
                            Glide.with(view.context.applicationContext)
                                .load(resolveIconSource(file.filePath))
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .apply(requestOptions)
                                .into(view.findViewById<ImageView>(R.id.file_item_icon))
                        } else {
                            view.findViewById<ImageView>(R.id.file_item_icon)
                                .setImageResource(iconsId)
                        }
                    } else {
                        Glide.with(view.context.applicationContext)
                            .load(resolveIconSource(file.filePath))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .apply(requestOptions)
                            .into(view.findViewById<ImageView>(R.id.file_item_icon))
                    }
                }
                return
            }
        } catch (e: Exception) {
            // A failure while building a Glide request still leaves a type icon in the row.
            try {
                holder.itemView.findViewById<ImageView>(R.id.file_item_icon)
                    .setImageResource(file.getIconForFile())
            } catch (_: Exception) {
            }
            return
        }
        // Thumbnails disabled: use the static icon for the file type
        try {
            holder.itemView.findViewById<ImageView>(R.id.file_item_icon)
                .setImageResource(file.getIconForFile())
        } catch (_: Exception) {
        }
    }

    /**
     * Binds one row. The order matters because later steps overwrite earlier ones: appSubName
     * replaces the size or count text, and hasPermission replaces the icon set by bindIcon.
     */
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        var file = files[position]
        bindIcon(holder, file)
        if (viewMode == 2) {
            try {
                // A fileModified of 0 means the time is read from the file on disk, and a missing
                // file gives lastModified 0, which formats as the epoch.
                if (file.fileModified == 0L) {
                    val format = SimpleDateFormat("dd/MM/yyyy")
                    // 12-hour time with an AM/PM marker, for example "03:07 PM".
                    val getInt = SimpleDateFormat("hh:mm aa")
                    val fileModDate = getInt.format(File(file.filePath).lastModified())
                    val dateString = format.format(File(file.filePath).lastModified())
                    holder.itemView.findViewById<TextView>(R.id.file_time).text = fileModDate
                    // The date view is looked up as nullable because a layout may not contain it.
                    holder.itemView.findViewById<TextView?>(R.id.file_item_modified_date)?.text = dateString
                } else {
                    val date = Date(file.fileModified)
                    val dateString = SimpleDateFormat("dd/MM/yyyy").format(date)
                    val fileModDate = SimpleDateFormat("hh:mm aa").format(date)
                    holder.itemView.findViewById<TextView>(R.id.file_time).text = fileModDate
                    holder.itemView.findViewById<TextView?>(R.id.file_item_modified_date)?.text = dateString
                }
            } catch (_: Exception) {
            }
        }
        val dir = "{DIR}"
        if (!file.isFolder) {
            val tv = holder.itemView.findViewById<TextView?>(R.id.file_sub_count_dialog)
            if (tv != null) {
                val fileLength = file.fileLength
                var sub2 = ""
                // A null length leaves the text empty, and a zero or negative length shows "0".
                if (fileLength != null) {
                    try {
                        if (fileLength <= 0L) {
                            sub2 = "0"
                        } else {
                            val units = arrayOf("B", "kB", "MB", "GB", "TB")
                            // The number of whole 1024 steps picks the unit. For 1536 bytes,
                            // log10(1536)/log10(1024) is about 1.06, which gives 1, so the text is
                            // 1536/1024 = "1.5 kB"; for 1023 bytes it is "1,023 B". A length of
                            // 1024^5 or more indexes past "TB", and the catch leaves the text
                            // blank.
                            val digitGroups = (log10(fileLength.toDouble()) / log10(1024.0)).toInt()
                            val size =
                                DecimalFormat("#,##0.#").format(fileLength.toDouble() / 1024.0.pow(digitGroups.toDouble()))
                            sub2 = "$size ${units[digitGroups]}"
                        }
                    } catch (_: Exception) {
                        sub2 = ""
                    }
                }
                tv.text = sub2
            }
        } else if (file.subCount > 0) {
            if (file.subCount == 1) {
                val tv = holder.itemView.findViewById<TextView?>(R.id.file_sub_count_dialog)
                tv?.text =
                    file.subCount.toString() + " " + activity?.getString(R.string.item)
            } else {
                val tv = holder.itemView.findViewById<TextView?>(R.id.file_sub_count_dialog)
                tv?.text =
                    file.subCount.toString() + " " + activity?.getString(R.string.items)
            }
        } else {
            holder.itemView.findViewById<TextView?>(R.id.file_sub_count_dialog)?.text = dir
        }
        // Both the row and its radio button carry the bound FileInfo as their tag.
        holder.itemView.setTag(file)
        ((holder.itemView.findViewById<View>(R.id.select_clear_single)) as RadioButton).setTag(file)
        holder.itemView.findViewById<TextView?>(R.id.file_item_name)?.text = file.fileName
        if (marqueeEnabled) {
            holder.itemView.findViewById<TextView>(R.id.file_item_name).ellipsize = TextUtils.TruncateAt.MARQUEE
            holder.itemView.findViewById<TextView>(R.id.file_item_name).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.file_item_name).setSingleLine(true)
        }
        // New click listeners are created on every bind, each given this adapter and holder.
        val itemOnClickListener = ClearClickListener(this, holder, 1)
        holder.itemView.setOnClickListener(itemOnClickListener)
        val singleOnClickListener = SelectClickListener(holder, this, 1)
        holder.itemView.findViewById<RadioButton>(R.id.select_clear_single)
            .setOnClickListener(singleOnClickListener)
        holder.itemView
            .isActivated = (checkedItems[file] ?: false)
        val fileAtPosition = files[position]
        // Selected rows always show a checked radio button, whatever showCheckboxes is.
        if (checkedItems[fileAtPosition] ?: alreadySelectedList.contains(fileAtPosition.filePath)) {
            try {
                holder.itemView.findViewById<ConstraintLayout>(R.id.root_constrant)
                    .setBackgroundResource(R.drawable.bg_bottom_seleted)
            } catch (_: Exception) { }
            holder.itemView.findViewById<RadioButton>(R.id.select_clear_single)
                .setVisibility(View.VISIBLE)
            holder.itemView.findViewById<RadioButton>(R.id.select_clear_single).isChecked = true
            if (lastClickedPosition == position) {
                lastClickedPosition = -1
            }
        } else {
            try {
                holder.itemView.findViewById<ConstraintLayout>(R.id.root_constrant)
                    .setBackgroundResource(R.drawable.bg_bottom)
            } catch (_: Exception) {
            }
            // Unselected rows hide their unchecked radio button only after showCheckboxes has
            // become false.
            if (this.showCheckboxes) {
                holder.itemView.findViewById<RadioButton>(R.id.select_clear_single)
                    .setVisibility(View.VISIBLE)
                holder.itemView.findViewById<RadioButton>(R.id.select_clear_single).isChecked = false
            } else {
                holder.itemView.findViewById<RadioButton>(R.id.select_clear_single)
                    .setVisibility(View.GONE)
                holder.itemView.findViewById<RadioButton>(R.id.select_clear_single).isChecked = false
            }
            if (lastClickedPosition == position) {
                lastClickedPosition = -1
            }
        }

        // Flash the requested row once
        if (highlightPending && highlightPosition == position) {
            // The flags are reset before animating, so the flash runs on one bind only.
            highlightPending = false
            highlightPosition = -1
            // Animates the row background from white to the given color and back over 1500 ms.
            // With repeatCount 2 it runs three times, about 4.5 seconds, and ArgbEvaluator blends
            // the colors channel by channel instead of as plain integers.
            val anim = ObjectAnimator.ofInt(
                holder.itemView, "backgroundColor",
                Color.WHITE,
                Color.parseColor("#4d96ff"),
                Color.WHITE
            )
            anim.duration = 1500
            anim.setEvaluator(ArgbEvaluator())
            anim.repeatMode = ValueAnimator.RESTART
            anim.repeatCount = 2
            anim.start()
        }
        // A non-empty appSubName replaces the size or item-count text set above.
        if (file.appSubName.isNotEmpty()) {
            holder.itemView.findViewById<TextView>(R.id.file_sub_count_dialog)
                .setText(file.appSubName)
        }
        // The check-folder icon replaces whatever bindIcon set, but only when hasPermission is
        // exactly true.
        if (file.hasPermission == true) {
            holder.itemView.findViewById<ImageView>(R.id.file_item_icon)
                .setImageResource(R.drawable.ic_check_folder)
        }
    }

    /**
     * Picks what Glide should load for a path: an APK's own icon, an internal
     * storage file, a document URI for external storage, or the path itself.
     */
    private fun resolveIconSource(sourceDir: String): Any {
        try {
            var itemToLoad: Any?
            if (sourceDir.endsWith(".apk", true)) {
                // Setting sourceDir and publicSourceDir on the parsed ApplicationInfo lets
                // loadIcon read the icon from the APK file itself.
                val info = activity?.packageManager?.getPackageArchiveInfo(
                    sourceDir,
                    PackageManager.GET_ACTIVITIES
                )
                if (info != null) {
                    val appInfo = info.applicationInfo
                    appInfo.sourceDir = sourceDir
                    appInfo.publicSourceDir = sourceDir
                    itemToLoad = appInfo.loadIcon(activity?.packageManager)
                } else {
                    itemToLoad = sourceDir
                }
            } else {
                itemToLoad = sourceDir
            }
            // An alternate item takes precedence over every earlier result, including an APK icon.
            if (FileUtils.hasAlternateItemToLoad(activity!!, sourceDir)) {
                itemToLoad = activity?.let { FileUtils.getAlternateItemToLoad(it, sourceDir) }
            } else if (FileUtils.isOtgAvailable(activity!!) && itemToLoad is String
                && FileUtils.isPathOnOtg(activity!!, itemToLoad as String)
            ) {
                val storageConfig = StorageUtils.getConfig(activity!!)
                // The tree URI is used only when both the USB tree URI and its partition are non-empty;
                // otherwise the plain path is loaded.
                if (storageConfig.externalUri.length > 0 &&
                    activity?.let { StorageUtils.getConfig(it).externalPartition }!!.length > 0
                ) {
                    itemToLoad = buildTreeUri(itemToLoad as String)
                }
            }
            // Any exception, including a null activity reaching one of the !! operators, makes the
            // method return an empty string.
            return itemToLoad!!
        } catch (_: Exception) {
        }
        return ""
    }

    /** Maps a path under the storage root to a document URI of the granted tree. */
    fun buildTreeUri(rawUri: String): String {
        val storageConfig = StorageUtils.getConfig(activity!!)
        val authority = storageConfig.externalUri
        val volumeId = storageConfig.externalPartition
        // The path must start with externalPath. Example: with externalPath "/storage/X",
        // "/storage/X/DCIM/a.jpg" becomes "/DCIM/a.jpg", then
        // "<authority>/document/<volumeId>%3A%2FDCIM%2Fa.jpg".
        val relativePath = rawUri.substring(storageConfig.externalPath.length)
        // Only slashes are encoded, so other characters in the path, such as spaces, pass through
        // unchanged.
        val encodedPath = relativePath.replace("/", "%2F")
        return "$authority/document/$volumeId%3A$encodedPath"
    }

    override fun getSectionText(position: Int): CharSequence {
        // Returns the first character of the name, so an empty or null fileName throws here.
        return files[position].fileName!!.substring(0, 1)
    }

    fun getItem(index: Int): FileInfo = files[index]

    /**
     * Resets the whole selection: both checkedItems and the shared alreadySelectedList are
     * emptied, checkboxes are shown again, and every row is rebound.
     */
    fun clearSelection() {
        showCheckboxes = true
        checkedItems.clear()
        alreadySelectedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Counts checkedItems entries only, so paths listed only in alreadySelectedList are not
     * included.
     */
    fun getCheckedCount(): Int = checkedItems.size

    /** Returns the list positions of the checked items, one entry per checked item. */
    fun getCheckedPositions(): MutableList<Int> {
        // Positions follow the HashMap's iteration order, not list order. A checked file that is
        // no longer in files gives -1.
        val set = ArrayList<Int>(checkedItems.size)
        var index = 0
        for (item in checkedItems.keys) {
            set.add(files.indexOf(item))
        }
        return set
    }

    /**
     * Passes the activity, which may be null, to IconLoader when the adapter is created.
     */
    init {
        IconLoader.init(activity)
    }
}
