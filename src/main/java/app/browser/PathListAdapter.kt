/*
 * Renders a breadcrumb of path segments in a RecyclerView, one row per entry in mPathStringList.
 * Each row is tagged with an absolute path built by appending the segments after the first to the
 * external storage root, so the first segment stands for the root itself. The last row gets its
 * own text color, and every row gets an ActionClickListener with kind 2. addPath appends only the
 * final name of a path and rebinds the whole list.
 */
package app.browser

import android.app.Activity
import android.graphics.Color
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import listeners.ItemClickListener

import fileextractor.unzip.archiver.rarfile.R

import java.io.File
import java.util.ArrayList

class PathListAdapter(
    var activity: Activity?,
    var onItemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var mPathStringList: ArrayList<String> = ArrayList()
    /**
     * Read once when the adapter is built; every row's tag path starts here.
     */
    val rootPath: String = Environment.getExternalStorageDirectory().path

    class PathViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.path_list_item, parent, false)
        return PathViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PathViewHolder
        val pathSegment = mPathStringList[position]
        var path = rootPath
        // Position 0 gives rootPath alone; with segments 0, Download, Books, position 2 gives
        // rootPath/Download/Books.
        for (i in 1..position) {
            path += File.separator + mPathStringList[i]
        }
        viewHolder.itemView.tag = path

        try {
            // A segment equal to "0" shows the internal storage label with no icon; every other
            // segment shows its own text with an arrow drawable on the left.
            if (pathSegment == "0") {
                viewHolder.itemView.findViewById<TextView>(R.id.path_list_text)
                    ?.setText(viewHolder.itemView.context.getString(R.string.internal_storage_txt))
                viewHolder.itemView.findViewById<TextView>(R.id.path_list_text)
                    .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.path_list_text)
                    ?.setText(pathSegment)

                viewHolder.itemView.findViewById<TextView>(R.id.path_list_text)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        activity?.resources?.getDrawable(R.drawable.ic_arrow_blue),
                        null,
                        null,
                        null
                    )
            }
            // The last row gets one color and every other row another, so rebinding is needed when
            // a segment is added.
            if (position == mPathStringList.size-1)
            {
                viewHolder.itemView.findViewById<TextView>(R.id.path_list_text)
                    .setTextColor(Color.parseColor("#4d96ff"))
            } else {
                viewHolder.itemView.findViewById<TextView>(R.id.path_list_text)
                    .setTextColor(Color.parseColor("#96a3b7"))
            }
        } catch (e: java.lang.Exception) {
        }
        viewHolder.itemView.setOnClickListener(ActionClickListener(this, viewHolder, 2))
    }

    override fun getItemCount(): Int {
        return mPathStringList.size
    }

    fun addPath(path: String?) {
        // Only the name after the last separator is stored, and a null path throws here. The full
        // path of each row is rebuilt from the root in onBindViewHolder.
        val fullName = path!!.split(File.separator).toTypedArray().last()
        mPathStringList.add(fullName)
        // Rebinding every row lets the previous last row lose its last-row color.
        notifyDataSetChanged()
    }

}
