/*
 * Shows archive items in a RecyclerView, inflating a grid row when mCurrentLayoutManagerType is 1
 * and a list row when it is 2. Binding sets a folder icon or a file type icon, and in list mode it
 * also shows a readable size and the item's date. Each row and its more-options button get the
 * item as their tag, plus ClearClickListener and OptionsClickListener built with this adapter, the
 * holder and kind 3. The row's activated state and its radio button come from selectedItems, keyed
 * by adapter position. IconLoader is initialised with the activity when the adapter is built.
 */
package app.browser

import android.app.Activity
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.archive.IconLoader
import app.options.OptionsClickListener
import app.storage.NavigationHelper
import listeners.ItemClickListener

import com.mg.zeearchiver.data.ArchiveItemsList
import com.mg.zeearchiver.dialogs.ClearClickListener

import fileextractor.unzip.archiver.rarfile.R

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList

import kotlin.math.log10
import kotlin.math.pow

class DirectoryAdapter(
    var activity: Activity?,
    var onItemClickListener: ItemClickListener,
    var mCurrentLayoutManagerType: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows are bound from this list by position, and getItemCount returns its size.
     */
    var items: ArrayList<ArchiveItemsList.ArchiveItem> = ArrayList()
    /**
     * Positions stored as true are drawn activated with a visible, checked radio button; positions
     * not in the array read as false.
     */
    val selectedItems = SparseBooleanArray()
    /**
     * -1 means no position; binding resets it to -1 whenever the bound position equals it, whether
     * that row is selected or not.
     */
    var selectedPosition = -1

    init {
        IconLoader.init(activity)
    }

    class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * viewType is ignored and the layout follows mCurrentLayoutManagerType when the holder is
     * created. Holders made earlier keep their old layout after the type changes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * mCurrentLayoutManagerType - 1 must yield 0 (grid layout) or 1 (list layout); any other
         * index throws here.
         */
        val view: View = when (mCurrentLayoutManagerType - 1) {
            0 -> {
                LayoutInflater.from(activity)
                    .inflate(R.layout.directory_grid_item, parent, false)
            }

            1 -> {
                LayoutInflater.from(activity)
                    .inflate(R.layout.directory_list_item, parent, false)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return FileViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FileViewHolder
        val item = items[position]

        // view3 is hidden on every bind, so a recycled row never shows it.
        val view = viewHolder.itemView.findViewById<View>(R.id.view3)
        NavigationHelper.hide(view)
        if (item.isFolder) {
            viewHolder.itemView.findViewById<ImageView>(R.id.file_item_icon)
                .setImageResource(R.drawable.ic_folder)
        } else {
            val iconForFile = item.iconForFile
            // The type icon is set only for extensions of 1 to 5 characters; otherwise the icon
            // view is cleared.
            if (item.extension.length <= 5 && item.extension.isNotEmpty()) {
                viewHolder.itemView.findViewById<ImageView>(R.id.file_item_icon)
                    .setImageResource(iconForFile)
            } else {
                viewHolder.itemView.findViewById<ImageView>(R.id.file_item_icon)
                    .setImageDrawable(null)
            }
        }

        // The list layout also shows the size and the modification date
        when (mCurrentLayoutManagerType) {
            2 -> {
                if (item.isFolder) {
                    viewHolder.itemView.findViewById<TextView>(R.id.file_sub_count_dialog).text =
                        "DIR"
                } else {
                    viewHolder.itemView.findViewById<TextView>(R.id.file_sub_count_dialog)?.text =
                        item.itemUnPackedSize?.let {
                            try {
                                // Sizes use powers of 1024 taken from the base-1024 logarithm. For
                                // 1536 bytes, log10(1536)/log10(1024) is about 1.06, so
                                // digitGroups is 1 and the text is 1.5 kB. A size of 0 or less
                                // shows 0, and a null size shows an empty string.
                                if (it <= 0) {
                                    "0"
                                } else {
                                    val units =
                                        arrayOf("B", "kB", "MB", "GB", "TB")
                                    val digitGroups =
                                        (log10(it.toDouble()) / log10(
                                            1024.0
                                        )).toInt()
                                    DecimalFormat("#,##0.#").format(
                                        it / 1024.0.pow(
                                            digitGroups.toDouble()
                                        )
                                    ) + " " + units[digitGroups]
                                }
                            } catch (e: Exception) {
                                ""
                            }
                        }
                        ?: ""
                }
                // Shows itemDateTime as given, with no formatting here.
                val view1 = viewHolder.itemView.findViewById<TextView>(R.id.file_item_modified_date)
                view1?.text = item.itemDateTime
            }
        }

        // The item is stored as the tag of both the row and its options button, so code holding
        // only the view can recover the item.
        viewHolder.itemView.tag = item
        viewHolder.itemView.findViewById<ImageView>(R.id.more_options).tag = item

        // Only the last path segment is shown as the name: a/b/c.zip shows c.zip.
        viewHolder.itemView.findViewById<TextView>(R.id.file_item_name)?.text =
            item.itemPath.split(File.separator).toTypedArray().last()

        // New listeners replace those from the holder's previous position on every bind.
        viewHolder.itemView.setOnClickListener(ClearClickListener(this, viewHolder, 3))
        viewHolder.itemView.findViewById<ImageView>(R.id.more_options)
            .setOnClickListener(OptionsClickListener(this, viewHolder, 3))
        // The activated state, the radio button's visibility and its check are all set in both
        // branches, so a recycled row never keeps the selection look of its previous item.
        viewHolder.itemView.isActivated = selectedItems[position, false]
        if (selectedItems[position, false]) {
            viewHolder.itemView.findViewById<RadioButton>(R.id.select_clear_single).visibility =
                View.VISIBLE
            viewHolder.itemView.findViewById<RadioButton>(R.id.select_clear_single).isChecked =
                true
            if (selectedPosition == position) {
                selectedPosition = -1
            }
        } else {
            viewHolder.itemView.findViewById<RadioButton>(R.id.select_clear_single).visibility =
                View.GONE
            viewHolder.itemView.findViewById<RadioButton>(R.id.select_clear_single).isChecked =
                false
            if (selectedPosition == position) {
                selectedPosition = -1
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


}
