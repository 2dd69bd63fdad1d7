/*
 * Backs a file list in a RecyclerView, in grid or list layout, with a radio button on each row for
 * picking files. Selection lives in mSelectedItemsIds, keyed by FileInfo, and falls back to the
 * alreadySelectedList of paths for entries with no key. toggleSelection flips an entry and updates
 * the caller's path list. It then rebinds that row, and updateCheckState draws the radio state.
 * Glide draws icons for images, videos and APKs, fixed resources cover archives, folders and
 * audio, and IconLoader or a type resource handles the rest.
 */
package app.browser

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.archive.IconLoader
import app.files.browser.FileUtilsKt.getItemToLoad as resolveItemToLoad
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import listeners.ItemClickListener
import com.l4digital.fastscroll.FastScroller
import com.mg.zeearchiver.dialogs.ClearClickListener
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.text.DecimalFormat
import java.io.File
import java.text.SimpleDateFormat

class FileListAdapter3 : RecyclerView.Adapter<RecyclerView.ViewHolder>, FastScroller.SectionIndexer {


    /**
     * Replaced by setFileList; binding, toggleSelection, updateCheckState and getSectionText all
     * index into it by position.
     */
    @JvmField protected var fileList = ArrayList<FileInfo>()
    /**
     * Set to the index of the last path match in toggleSelection. Reset to -1 when
     * updateCheckState redraws that same position.
     */
    private var lastSelectedPosition = -1
    /**
     * When false, unselected rows hide their radio button instead of showing it unchecked.
     */
    var radioEnabled: Boolean = true
    /**
     * An explicit selection state per entry. As a HashMap it matches keys through FileInfo's
     * equals and hashCode, and a missing key defers to alreadySelectedList.
     */
    var mSelectedItemsIds: HashMap<FileInfo, Boolean>

    /**
     * Paths counted as selected for any entry that has no key in mSelectedItemsIds.
     */
    @JvmField var alreadySelectedList: ArrayList<String>
    /**
     * When false, files whose type resource is one of two fixed ids show that resource instead of
     * loading through IconLoader.
     */
    @JvmField var loadIconsEnabled = true
    @JvmField var marqueeEnabled = false
    /**
     * 1 selects the grid layout and 2 the list layout; any other value makes onCreateViewHolder
     * throw. Only 2 fills the favorite marker, time and date.
     */
    @JvmField var layoutType = 2
    private var thumbnailLoader: IconLoader? = null


    internal var activity: Activity? = null
    @JvmField var itemClickListener: ItemClickListener? = null

    constructor(activity: Activity?, itemClickListener: ItemClickListener, alreadySelectedList: ArrayList<String>) : super() {
        mSelectedItemsIds = HashMap()

        this.activity = activity
        this.itemClickListener = itemClickListener
        this.alreadySelectedList = alreadySelectedList
        thumbnailLoader = IconLoader.getInstance(activity)

    }


    /**
     * The viewType argument is not used; layoutType alone picks the inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val viewType = layoutType - 1
        when (viewType) {
            0 -> {
                val v1 = LayoutInflater.from(activity).inflate(R.layout.directory_grid_item, parent, false)
                viewHolder = FileItemViewHolder(v1)
            }
            1 -> {
                val v3 = LayoutInflater.from(activity).inflate(R.layout.directory_list_item, parent, false)
                viewHolder = FileItemViewHolder(v3)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return viewHolder!!
    }




    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemHolder = holder as FileItemViewHolder

        // A position of -1 binds nothing and leaves the row as it was.
        if (position == -1)
            return

        try {
            val legacyFile = fileList[position]


            var bt_icon = (itemHolder.itemView.findViewById<View>(R.id.file_item_icon) as ImageView)
            // Cancels any Glide request still aimed at this ImageView, so a recycled row cannot
            // receive an image started for its previous entry.
            Glide.with(itemHolder.itemView.context.applicationContext).clear(bt_icon)

            // Checks run in order: archive, then folder, then file kinds. An entry that is both an
            // archive and a folder gets the archive icon.
            if (legacyFile.isArchive()) {

                try {
                    bt_icon.setImageResource(2131230981)

                } catch (e: Exception) {
                }

            } else if (legacyFile.isFolder) {
                try {
                    bt_icon.setImageResource(R.drawable.ic_folder)

                } catch (e: Exception) {
                }

            } else {
                val context = activity as Context

                if (legacyFile.isImage() || legacyFile.isVideo()) {


                    val requestManager = Glide.with(context.applicationContext)

                    // Glide loads straight from the file path and rounds the corners with a
                    // 5-pixel radius.
                    requestManager.load( legacyFile.filePath)

                            .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))

                            .into(bt_icon)


                } else if (legacyFile.isApk()) {


                    try {
                        val requestManager = Glide.with(context.applicationContext)


                        var apkPath : Any? = null

                        val currentActivity = activity
                        if(currentActivity != null){

                            // resolveItemToLoad turns the APK path into whatever Glide should
                            // load. With a null activity, apkPath stays null and null is passed to
                            // Glide.
                            apkPath = resolveItemToLoad(currentActivity,  legacyFile.filePath)
                        }

                        requestManager.load(apkPath)

                                .apply(RequestOptions.bitmapTransform(RoundedCorners(5)))


                                .into(bt_icon)

                    } catch (e: Exception) {
                    }


                } else if (legacyFile.isAudio()) {
                    try {
                        bt_icon.setImageResource(R.drawable.ic_audio_new)

                    } catch (e: Exception) {
                    }

                } else {


                    // Inside MainActivity the type resource decides. The no-icon APK resource with
                    // a 1-to-5-character extension goes to IconLoader. Two fixed resource ids go
                    // there only while loadIconsEnabled, and anything else is set directly.
                    // Outside MainActivity, IconLoader handles every such file.
                    if (context is MainActivity) {
                        try {
                            val resourceId = legacyFile.getIconForFile()

                            if (resourceId == R.drawable.ic_no_icon_apk && legacyFile.getExtension().length <= 5 && legacyFile.getExtension().length > 0) {


                                thumbnailLoader!!.loadIcon(legacyFile, bt_icon)
                            } else if (resourceId == 2131231104 || resourceId == 2131231105) {

                                if (loadIconsEnabled) {
                                    thumbnailLoader!!.loadIcon(legacyFile, bt_icon)

                                } else {
                                    bt_icon.setImageResource(resourceId)

                                }

                            } else {
                                bt_icon.setImageResource(resourceId)
                            }
                        } catch (e: Exception) {
                        }

                    } else {
                        thumbnailLoader!!.loadIcon(legacyFile, bt_icon)

                    }


                }
            }


            // Only the list layout carries the favorite, time and date views.
            if (layoutType == 2) {

                if (legacyFile.isFavorite == 1) {
                    itemHolder.itemView.findViewById<View>(R.id.favorite_image_adapter).visibility = View.VISIBLE

                } else {

                    itemHolder.itemView.findViewById<View>(R.id.favorite_image_adapter).visibility = View.GONE

                }

                // Date and time come from separate File.lastModified calls and go to
                // separate views, with "hh" as a 12-hour clock. On an exception, both views keep
                // their previous text.
                try {

                    val sdf = SimpleDateFormat("dd/MM/yyyy")
                    val strDate = sdf.format(File(legacyFile.filePath).lastModified())

                    val sdf1 = SimpleDateFormat("hh:mm aa")
                    val strTime = sdf1.format(File(legacyFile.filePath).lastModified())

                    (itemHolder.itemView.findViewById<View>(R.id.file_time) as TextView).setText(strTime)

                    val i = (itemHolder.itemView.findViewById<View>(R.id.file_item_modified_date) as TextView?)
                    i?.text = strDate
                } catch (ignored: java.lang.Exception) {
                }
            }

            // Folders show subCount followed by the items string, fetched without a count
            // argument. Files show formatFileSize of their length.
            if (legacyFile.isFolder) {

                val j = (itemHolder.itemView.findViewById<View>(R.id.file_sub_count_dialog) as TextView?)
                j?.text = legacyFile.subCount.toString() + " " + activity!!.getString(R.string.items)

            } else {

                val j = (itemHolder.itemView.findViewById<View>(R.id.file_sub_count_dialog) as TextView?)
                j?.text = formatFileSize(legacyFile.fileLength)
            }

            itemHolder.itemView.tag = legacyFile
            // The row and its radio button both carry the entry as their tag, so a click on either
            // view can recover it.
            itemHolder.itemView.findViewById<View>(R.id.select_clear_single).tag = legacyFile

            val c = (itemHolder.itemView.findViewById<View>(R.id.file_item_name) as TextView?)
            c?.text = legacyFile.fileName

            // A marquee scrolls only on a single line with TruncateAt.MARQUEE while the view is
            // selected, so all three settings are needed.
            if (marqueeEnabled) {
                (itemHolder.itemView.findViewById<View>(R.id.file_item_name) as TextView).movementMethod = LinkMovementMethod.getInstance()
                (itemHolder.itemView.findViewById<View>(R.id.file_item_name) as TextView).ellipsize = TextUtils.TruncateAt.MARQUEE
                (itemHolder.itemView.findViewById<View>(R.id.file_item_name) as TextView).isSelected = true
                (itemHolder.itemView.findViewById<View>(R.id.file_item_name) as TextView).setSingleLine(true)

            }
            // New listeners are made on each bind and hold the holder and this adapter. The row
            // uses DialogClickListener with 0, and the radio button uses ClearClickListener with
            // 2.
            itemHolder.itemView.setOnClickListener(DialogClickListener(this, itemHolder, 0))
            itemHolder.itemView.findViewById<View>(R.id.select_clear_single).setOnClickListener(ClearClickListener(itemHolder, this, 2))
            // The activated state reads only mSelectedItemsIds. An entry selected only through
            // alreadySelectedList is not activated, but updateCheckState still checks its radio.
            itemHolder.itemView.isActivated = mSelectedItemsIds!![legacyFile] ?: false
            updateCheckState(itemHolder,position)


        } catch (ignored: Exception) {
        }

    }




    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    fun setFileList(dataList: ArrayList<FileInfo>) {
        fileList = dataList
        notifyDataSetChanged()
    }

    /**
     * For the name "photo.jpg" this returns "p". A null or empty name throws.
     */
    override fun getSectionText(position: Int): CharSequence {
        // return first char of name for fastscroller
        return fileList[position].fileName!!.substring(0, 1)
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    /**
     * Same conversion as the dialog adapter. 2048 gives index 1 and "2 kB". 1023 gives 0.9997, so
     * index 0 and "1,023 B". Sizes of 1024^5 or more fall into the catch and return "".
     */
    fun formatFileSize(size: Long?): String {
        var hrSize: String? = null
        if (null != size) {
            try {
                if (size <= 0)
                    return "0"
                val units = arrayOf("B", "kB", "MB", "GB", "TB")
                val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
                val format = DecimalFormat("#,##0.#")
                hrSize = format.format(size.toDouble() / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]

                return hrSize
            } catch (e: Exception) {
                return ""
            }
        }
        return ""
    }

    class FileItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {


    }

    /**
     * An entry counts as checked when mSelectedItemsIds maps it to true. With no mapping, it
     * counts as checked when its path is in alreadySelectedList, and a mapping of false takes
     * precedence over the list. Checked rows always show the radio, while unchecked rows show it
     * only when radioEnabled.
     */
    fun updateCheckState(holder: FileListAdapter3.FileItemViewHolder, position: Int) {
        val legacyFile = fileList[position]


        if (mSelectedItemsIds!![legacyFile] ?: alreadySelectedList.contains(legacyFile.filePath)) {
            (holder.itemView.findViewById<View>(R.id.select_clear_single) as RadioButton).visibility = View.VISIBLE
            (holder.itemView.findViewById<View>(R.id.select_clear_single) as RadioButton).isChecked = true
            if (lastSelectedPosition == position)
                lastSelectedPosition = -1


        } else {
            if (radioEnabled) {
                (holder.itemView.findViewById<View>(R.id.select_clear_single) as RadioButton).visibility = View.VISIBLE
                (holder.itemView.findViewById<View>(R.id.select_clear_single) as RadioButton).isChecked = false


            } else {

                (holder.itemView.findViewById<View>(R.id.select_clear_single) as RadioButton).visibility = View.GONE
                (holder.itemView.findViewById<View>(R.id.select_clear_single) as RadioButton).isChecked = false
            }

            if (lastSelectedPosition == position)
                lastSelectedPosition = -1

        }


    }

    /**
     * Finds the entry by comparing file paths, so a different FileInfo with the same path still
     * matches, and with duplicate paths the last match wins. With no match, nothing changes. The
     * map itself is keyed by the file passed in, not by the list's own instance.
     */
    fun toggleSelection(file : FileInfo, selectedList : ArrayList<String>) {

        try{


            var index = -1
            var idx = 0

            for (tmp in fileList) {
                if (tmp.filePath!!.contentEquals(file.filePath)) {
                    index = idx
                    lastSelectedPosition = index
                }
                idx++
            }

            if (index != -1) {

                // Uses the same checked rule as updateCheckState to choose the direction.
                // Deselecting removes the key and the path, and selecting stores true and appends
                // the path without a duplicate check.
                if (mSelectedItemsIds!![file] ?: alreadySelectedList.contains(file.filePath)) {
                    mSelectedItemsIds!!.remove(file)


                    if(!selectedList.isEmpty()){
                        selectedList.remove(file.filePath)

                    }
                } else {
                    mSelectedItemsIds!!.put(file,true)

                    selectedList.add(file.filePath)
                }
                // Rebinds only the matched row, which redraws its activated state and radio
                // button.
                notifyItemChanged(index)
            }
        }catch (ignored:Exception){}

    }

    companion object {
        // View type of every row (getItemViewType is not overridden): one grid cell each.
        const val COL_SPAN_1 = 0
    }

}
