/*
 * Shows FileInfo entries in a dialog's RecyclerView, as a grid or a list, and reports row clicks.
 * setFileList swaps the backing list and redraws it. For each row, onBindViewHolder fills the
 * icon, favorite marker, date, size or child count, and name from one entry and stores that entry
 * as the row view's tag. It then attaches an ActionClickListener, which passes the row view and
 * its position to itemClickListener. getSectionText gives the fast scroller the first character of
 * each name.
 */
package app.browser

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.archive.IconLoader
import listeners.ItemClickListener
import com.l4digital.fastscroll.FastScroller
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Adapter for the file rows of a dialog. layoutManagerType picks the inflated layout (1 grid, 2
 * list), and only the value 2 binds the favorite marker and the date.
 */
class DialogFileAdapter(var activity: Activity?, @JvmField var itemClickListener: ItemClickListener, private var layoutManagerType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), FastScroller.SectionIndexer {

    /**
     * Replaced as a whole by setFileList; binding, counting and section text all index into it by
     * position.
     */
    internal var fileList = ArrayList<FileInfo>()
    /**
     * Obtained once at construction from IconLoader.getInstance with the activity, and used for
     * icons that are not fixed resources.
     */
    private var thumbnailLoader: IconLoader? = IconLoader.getInstance(activity)

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    fun setFileList(dataList: ArrayList<FileInfo>) {
        fileList = dataList
        notifyDataSetChanged()
    }

    /**
     * For the name "Report.zip" this returns "R". A null name throws, and so does an empty one,
     * from substring.
     */
    override fun getSectionText(position: Int): CharSequence {
        // return first char of name for fastscroller
        return fileList[position].fileName!!.substring(0, 1)
    }


    /**
     * The viewType argument is not used; the layout depends only on layoutManagerType. 1 inflates
     * the grid cell, 2 the dialog list row, and any other value throws
     * NoWhenBranchMatchedException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        val viewType = layoutManagerType - 1
        when (viewType) {
            0 -> {
                val v1 = LayoutInflater.from(activity).inflate(R.layout.directory_grid_item, parent, false)
                viewHolder = DialogItemViewHolder(v1)

            }
            1 -> {
                val v3 = LayoutInflater.from(activity).inflate(R.layout.directory_item_list_dialog, parent, false)
                viewHolder = DialogItemViewHolder(v3)

            }
            else -> throw NoWhenBranchMatchedException()
        }
        return viewHolder!!
    }

    override fun getItemCount(): Int {
        return fileList.size
    }

    /**
     * Picks the unit from the integer part of log base 1024 of the size. For 1536 that is 1.06, so
     * index 1, and 1536 / 1024 = 1.5 prints "1.5 kB". 5000000 gives index 2 and "4.8 MB". Zero or
     * a negative size returns "0" and null returns "". Sizes of 1024^5 or more point past "TB",
     * and the catch turns that into "".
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

    /**
     * Holds no fields; each bind looks up its views again with findViewById.
     */
    class DialogItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {


    }



    /**
     * All per-row work sits in one try whose catch ignores failures, so a row that throws partway
     * keeps whatever the earlier steps set. The click listener is attached after the try either
     * way.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val itemHolder = holder as DialogItemViewHolder
        try {

            val legacyFile = fileList[position]

            // Only the first row's name is tested against "|^". When it matches, a fixed
            // resource replaces the file icon.
            if (position == 0 && legacyFile.fileName.equals("|^", false)) {
                (itemHolder.itemView.findViewById<View>(R.id.file_item_icon_dialog_new) as ImageView).setImageResource(2131230981)
            } else {


                var bt_icon = (itemHolder.itemView.findViewById<View>(R.id.file_item_icon_dialog_new) as ImageView)

                // Folders get the folder icon. From MainActivity, a file uses its type icon
                // resource and loads through IconLoader only when that resource is the folder icon
                // and the extension has 1 to 5 characters. From any other activity, every file
                // goes to IconLoader.
                if (!legacyFile.isFolder) {
                    val context = activity as Context
                    if (context is MainActivity) {

                        val resourceId = legacyFile.getIconForFile()

                        if (resourceId == R.drawable.ic_folder && legacyFile.getExtension().length <= 5 && legacyFile.getExtension().length > 0) {

                            thumbnailLoader!!.loadIcon(legacyFile, bt_icon)
                        } else if ((resourceId == 2131230981)) {
                            bt_icon.setImageResource(resourceId)
                        } else {
                            bt_icon.setImageResource(resourceId)
                        }
                    } else {
                        thumbnailLoader!!.loadIcon(legacyFile, bt_icon)
                    }
                } else {
                    bt_icon.setImageResource(R.drawable.ic_folder)
                }
            }

            if (layoutManagerType == 2) {

                if (legacyFile.isFavorite == 1) {
                    itemHolder.itemView.findViewById<View>(R.id.favorite_image_adapter).visibility = View.VISIBLE

                } else {

                    itemHolder.itemView.findViewById<View>(R.id.favorite_image_adapter).visibility = View.GONE

                }


                // The date view is looked up as nullable, so a layout without it is skipped.
                // fileModified is taken as epoch milliseconds and printed as day, short month,
                // year and a 12-hour time with an AM/PM marker.
                val i = (itemHolder.itemView.findViewById<View>(R.id.file_item_modified_date_dialog) as TextView?)
                i?.text = SimpleDateFormat("dd MMM yyyy hh:mm aaa")
                        .format(Date(legacyFile.fileModified))
                        .toString()


            }

            if (legacyFile.isFolder) {



                // A count of 1 uses the singular string and larger counts the plural one. Both are
                // formatted with the count and prefixed by the number itself. A count of zero or
                // less shows "{DIR}".
                if (legacyFile.subCount > 0) {
                    if(legacyFile.subCount == 1) {
                        itemHolder.itemView.findViewById<TextView>(R.id.file_sub_count_dialog_)?.text = (legacyFile.subCount ?: "").toString()+" "+activity!!.getString(R.string.item, legacyFile.subCount)

                    }else{
                        itemHolder.itemView.findViewById<TextView>(R.id.file_sub_count_dialog_)?.text = (legacyFile.subCount ?: "").toString()+" "+activity!!.getString(R.string.items, legacyFile.subCount)

                    }
                } else {
                     itemHolder.itemView.findViewById<TextView>(R.id.file_sub_count_dialog_)?.text = "{DIR}"
                }


            } else {

                val j = (itemHolder.itemView.findViewById<View>(R.id.file_sub_count_dialog_) as TextView?)
                // Files show their length through formatFileSize, which gives "0" for zero and ""
                // for null.
                j?.text = formatFileSize(legacyFile.fileLength)
            }

            // Set on every bind, so a recycled view does not keep the previous row's entry.
            itemHolder.itemView.tag = legacyFile

            // Set name here

            (itemHolder.itemView.findViewById<View>(R.id.file_item_name_dialog) as TextView?)?.text = legacyFile.fileName


            // A non-empty appSubName overwrites the size or count text set above, so this step
            // must come after it.
            if (!legacyFile.appSubName.isEmpty()) {
                (itemHolder.itemView.findViewById<View>(R.id.file_sub_count_dialog_) as TextView).setText(legacyFile.appSubName)

            }

            // Only an exact true replaces whichever icon was chosen above with the check-folder
            // icon.
            if (legacyFile.hasPermission == true) {
                // set indicator that we have permission
               (itemHolder.itemView.findViewById<View>(R.id.file_item_icon_dialog_new) as ImageView).setImageResource(R.drawable.ic_check_folder)
            }

        } catch (e: Exception) {

        }

        // A new listener is made on each bind and holds the holder rather than a fixed position,
        // so a click reports the position the holder has at that moment.
        itemHolder.itemView.setOnClickListener(ActionClickListener(this, itemHolder))
    }

    /**
     * Reads the adapter's itemClickListener at click time, so a listener assigned to the adapter
     * later also reaches rows already bound.
     */
    class ActionClickListener(
        private val itemClickListener: DialogFileAdapter,
        private val itemHolder: DialogFileAdapter.DialogItemViewHolder
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (itemClickListener.itemClickListener != null) {
                // Reports the row view, whose tag holds the FileInfo stored at bind time, with the
                // holder's current position.
                itemClickListener.itemClickListener.onItemClick(v, itemHolder.position)
            }
        }
    }


}
