package app.ui.tasks

import tabs.TabSelectionListener
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import items.ContentItemHolder
import items.ItemHolder
import java.io.File

class ArchiveBreadcrumbsListener(private val archiveDialog:OpenArchiveDialog) : TabSelectionListener() {

    override fun onBreadcrumbSelected(view: BreadcrumbsView, position: Int) {
        // While the loading view is visible, breadcrumb taps are refused with a toast instead of
        // navigating.
        if (archiveDialog.findViewById<RelativeLayout>(R.id.open_archive_loading_view).visibility == View.VISIBLE) {
            Toast.makeText(archiveDialog.appContext,"Work in progrees Please Wait", Toast.LENGTH_SHORT).show()
        } else {
            super.onBreadcrumbSelected(view, position)
        }
    }

    override fun onItemClick(item: ItemHolder, position: Int) {
        // Any other holder type throws ClassCastException here.
        item as ContentItemHolder
        if (archiveDialog.findViewById<RelativeLayout>(R.id.open_archive_loading_view).visibility == View.VISIBLE) {
            Toast.makeText(archiveDialog.appContext,"Work in progrees Please Wait", Toast.LENGTH_SHORT).show()
        } else {
            archiveDialog.currentFolder = archiveDialog.buildPathAt(position)
            // Selecting the archive's own name, the last segment of its path, lists the root with
            // an empty subpath.
            if (archiveDialog.currentFolder == archiveDialog.viewModel.path.split(File.separator).last()){
                archiveDialog.listTask = archiveDialog.ArchiveListTask("")
                archiveDialog.listTask?.list(arrayOf(archiveDialog.viewModel.path,archiveDialog.viewModel.path))
            }else{
                // Otherwise only the last segment of the chosen path is passed as the subfolder.
                val s = archiveDialog.currentFolder!!.split(File.separator).last()
                archiveDialog.listTask = archiveDialog.ArchiveListTask(s)
                archiveDialog.listTask?.list(arrayOf(archiveDialog.viewModel.path,archiveDialog.viewModel.path))
            }
        }
    }

    /**
     * Long clicks do nothing beyond the cast.
     */
    override fun onItemLongClick(item: ItemHolder, position: Int) {
        item as ContentItemHolder
    }
}
