/*
 * Binds FileInfo entries to RecyclerView rows that show an icon, the name, a size or item count,
 * the modified date and a clear button. onBindViewHolder picks the icon source for each item.
 * Folders and a leading parent-directory entry get fixed drawables. When glideEnabled is set, an
 * APK gets its own icon, and an image or video gets a Glide thumbnail. An IconLoader is used when
 * the activity is not a MainActivity, and the FileInfo's icon resource is used in the remaining
 * cases. setItems replaces the whole list, and removeItem drops one row. getSectionText supplies
 * the fast-scroll letter.
 */
package app.browser

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.archive.IconLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.l4digital.fastscroll.FastScroller
import listeners.ItemClickListener
import com.mg.zeearchiver.dialogs.ClearClickListener
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.log10
import kotlin.math.pow

class SelectedItemAdapter(
    @JvmField var activity: Activity?,
    @JvmField var itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<SelectedItemAdapter.SelectedItemViewHolder>(),
    FastScroller.SectionIndexer {
    /**
     * Backing list read by every bind and by getItemCount; setItems copies into it rather than
     * keeping the caller's list.
     */
    @JvmField
    var items: ArrayList<FileInfo> = ArrayList()
    /**
     * Obtained once from the activity at construction and used only on the non-MainActivity path,
     * where it is dereferenced with !!.
     */
    @JvmField
    var iconLoader: IconLoader? = IconLoader.getInstance(activity)
    /**
     * When false, non-folder files only get the static drawable from getIconForFile, so no APK
     * icons or thumbnails are loaded.
     */
    @JvmField
    var glideEnabled = true

    override fun onBindViewHolder(holder: SelectedItemViewHolder, position: Int) {
        val item = items[position]
        // Cancels any Glide load still pending on this recycled view, so an icon for the item
        // previously bound here cannot arrive late and overwrite this one.
        Glide.with(holder.itemView.context.applicationContext).clear(holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected))


        // A non-folder entry at position 0 whose name is "|^" is drawn as the parent-directory
        // icon.
        if (position == 0 && item.fileName.equals("|^", false) && !item.isFolder) {
            holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected)
                .setImageResource(R.drawable.parentdir)
        } else if (!item.isFolder) {

            if (glideEnabled) {

                // Starts as the path; for an APK it becomes the icon drawable, or an empty string
                // if reading the archive throws.
                var loadObj: Any? = item.filePath

                if (item.isApk()) {
                    val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(CenterCrop(), RoundedCorners((10.0f.toInt())))

                    try {
                        val pm = activity?.packageManager
                        var info: PackageInfo? = null
                        // Only paths ending in .apk, ignoring case, are parsed; other isApk items
                        // load from their path.
                        if (item.filePath.endsWith(".apk", true)) {
                            info = pm?.getPackageArchiveInfo(item.filePath, PackageManager.GET_ACTIVITIES)
                            if (info != null) {
                                val applicationInfo = info.applicationInfo

                                // Pointing both source dirs at the archive path lets loadIcon read
                                // resources from the uninstalled archive file.
                                applicationInfo.sourceDir = item.filePath
                                applicationInfo.publicSourceDir = item.filePath

                                val icon = applicationInfo.loadIcon(activity?.packageManager)
                                loadObj = icon
                            }
                        }
                    } catch (e: Exception) {
                        loadObj = ""
                    }

                    Glide.with(holder.itemView.context.applicationContext)
                        .load(loadObj).transition(DrawableTransitionOptions.withCrossFade()).apply(options)
                        .into(holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected))


                } else {
                    val context = activity as Context
                    if (context is MainActivity) {
                        try {
                            val iconResource = item.getIconForFile()

                            // A file whose icon resource is the folder drawable but whose
                            // extension has 1 to 5 characters still gets a 100x100 rounded Glide
                            // preview. For example, "a.pdf" has extension "pdf", 3 characters.
                            if (iconResource == R.drawable.ic_folder && item.getExtension().length <= 5 && item.getExtension().isNotEmpty()) {

                                Glide.with(context.applicationContext)
                                    .load(item.filePath).apply(
                                        RequestOptions.bitmapTransform(RoundedCorners(5))
                                    ).override(100, 100)
                                    .into(holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected))
                            } else if (item.isImage() || item.isVideo()) {


                                Glide.with(context.applicationContext)
                                    .load(item.filePath).apply(
                                        RequestOptions.bitmapTransform(RoundedCorners(5))
                                    ).override(100, 100)
                                    .into(holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected))
                            } else {
                                if (iconResource != R.drawable.parentdir) {
                                    holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected)
                                        .setImageResource(iconResource)
                                } else {
                                    holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected)
                                        .setImageResource(iconResource)
                                }
                            }
                        } catch (e: Exception) {
                        }
                    } else {
                        // Outside MainActivity, icon choice is left to the IconLoader.
                        iconLoader!!.loadIcon(item, holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected))
                    }
                }
            } else {
                // If getIconForFile throws, the view stays cleared.
                try {
                    holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected)
                        .setImageResource(item.getIconForFile())
                } catch (_: Exception) {

                }
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.file_item_icon_selected)
                .setImageResource(R.drawable.ic_folder)
        }

        // Folders show subCount with the localized "items" label; files show their size instead.
        if (item.isFolder) {

            try {
                holder.itemView.findViewById<TextView>(R.id.file_sub_count_slected)?.text =
                    item.subCount.toString() + " " + activity!!.getString(R.string.items)
            } catch (e: Exception) {
            }
        } else {
            // Human-readable file size
            holder.itemView.findViewById<TextView>(R.id.file_sub_count_slected)?.text =
                try {
                    // For example, 1,572,864 bytes gives log10(v)/log10(1024) ≈ 2.06, truncated to
                    // 2, and 1,572,864 / 1024² = 1.5, shown as "1.5 MB". A size of 0 or less shows
                    // "0". A null length, or a size of 1024⁵ bytes or more that indexes past
                    // units, ends in the catch and shows "".
                    val v: Double = item.fileLength!!.toDouble()
                    if (v <= 0) {
                        "0"
                    } else {
                        val units = arrayOf("B", "kB", "MB", "GB", "TB")
                        val digitGroups =
                            (log10(v) / log10(1024.0)).toInt()
                        (DecimalFormat("#,##0.#")).format(
                            v / 1024.0.pow(
                                digitGroups.toDouble()
                            )
                        ) + " " + units[digitGroups]
                    }
                } catch (e: Exception) {
                    ""
                }
        }

        // 12-hour clock with an AM/PM marker, formatted in the default locale.
        holder.itemView.findViewById<TextView>(R.id.file_item_modified_date_selected)?.text =
            SimpleDateFormat("dd MMM yyyy hh:mm aaa").format(
                Date(item.fileModified)
            ).toString()

        // The clear button is re-tagged with the current item and given a fresh listener on every
        // bind, so after recycling both refer to this item.
        holder.itemView.findViewById<ImageView>(R.id.single_clear).tag=item
        holder.itemView.findViewById<TextView>(R.id.file_item_name_selected)?.text=item.fileName

        holder.itemView.findViewById<ImageView>(R.id.single_clear).setOnClickListener(ClearClickListener(this,holder,4))

    }

    /**
     * attachToRoot is false because the RecyclerView attaches the row itself; the parent is passed
     * only for layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedItemViewHolder {
        return SelectedItemViewHolder(
            LayoutInflater.from(activity)
                .inflate(R.layout.selected_single_item, parent, false)
        )
    }

    class SelectedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Signals one removed row, then a change from that position onward, so the rows after it
     * rebind with their shifted positions. If the index is out of range, removeAt throws, the
     * exception is swallowed, and nothing is notified.
     */
    fun removeItem(adapterPosition: Int) {
        try {
            items.removeAt(adapterPosition)
            notifyItemRangeRemoved(adapterPosition, 1)
            notifyItemRangeChanged(adapterPosition, items.size)
        } catch (e: Exception) {
        }
    }

    /**
     * A full reset; every visible row rebinds.
     */
    fun setItems(dataList: ArrayList<FileInfo>) {
        items.clear()
        items.addAll(dataList)
        notifyDataSetChanged()
    }

    /**
     * Returns the first character of the file name; an empty name makes substring throw.
     */
    override fun getSectionText(position: Int): CharSequence {
        val item = items[position]
        return item.fileName?.substring(0, 1)!!
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
