package app.options

import android.view.View

import app.browser.DirectoryAdapter

/**
 * Click on a row's options button; kind picks what first and second must be: 3 is a
 * DirectoryAdapter with its row holder.
 */
class OptionsClickListener(private val first: Any, private val second: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val adapter = first as DirectoryAdapter
                val holder = second as DirectoryAdapter.FileViewHolder
                adapter.onItemClickListener.onItemOptionsClick(view, holder.bindingAdapterPosition)
            }
        }
    }
}
