/*
 * Blocks breadcrumb taps in the archive dialog while its loading view is visible, showing a toast
 * instead. Otherwise a back navigation sets the dialog's currentFolder from the crumbs up to the
 * tapped position. It then starts a fresh ListArchiveTask on the archive at viewModel.pathParent,
 * with an empty prefix for the archive's own crumb or the inner folder path for a deeper crumb.
 */
package app.ui.tasks

import moe.feng.common.view.breadcrumbs.DefaultBreadcrumbsCallback
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import moe.feng.common.view.breadcrumbs.model.BreadcrumbItem
import moe.feng.common.view.breadcrumbs.model.IBreadcrumbItem
import java.io.File

class ArchiveBreadcrumbsListener(private val archiveDialog:OpenArchiveDialog) : DefaultBreadcrumbsCallback<IBreadcrumbItem<*>>() {

    override fun onItemClick(view: BreadcrumbsView, position: Int) {
        // A visible loading view is the only busy signal checked, and the tap is dropped rather
        // than queued.
        if (archiveDialog.findViewById<RelativeLayout>(R.id.open_archive_loading_view).visibility == View.VISIBLE) {
            Toast.makeText(archiveDialog.appContext,"Work in progrees Please Wait", Toast.LENGTH_SHORT).show()
        } else {
            super.onItemClick(view, position)
        }
    }

    override fun onNavigateBack(item: IBreadcrumbItem<*>, position: Int) {
        item as BreadcrumbItem
        if (archiveDialog.findViewById<RelativeLayout>(R.id.open_archive_loading_view).visibility == View.VISIBLE) {
            Toast.makeText(archiveDialog.appContext,"Work in progrees Please Wait", Toast.LENGTH_SHORT).show()
        } else {
            archiveDialog.currentFolder = archiveDialog.buildPathAt(position)
            // The archive's own crumb matches the last segment of pathParent, e.g. "a.zip" for
            // "/sdcard/a.zip", so the archive root is listed.
            if (archiveDialog.currentFolder == archiveDialog.viewModel.pathParent.split(File.separator).last()){
                archiveDialog.listTask = archiveDialog.ListArchiveTask("")
                archiveDialog.listTask?.execute(archiveDialog.viewModel.pathParent,archiveDialog.viewModel.pathParent)
            }else{
                // Otherwise the crumbs after the archive's give the folder's path.
                val s = archiveDialog.currentFolder!!.split(File.separator).drop(1).joinToString("/")
                // For crumbs "a.zip/docs/img", dropping the first segment gives "docs/img", joined
                // with "/" whatever File.separator is.
                archiveDialog.listTask = archiveDialog.ListArchiveTask(s)
                archiveDialog.listTask?.execute(archiveDialog.viewModel.pathParent,archiveDialog.viewModel.pathParent)
            }
        }
    }

    /**
     * Beyond the cast, nothing happens for a new location.
     */
    override fun onNavigateNewLocation(item: IBreadcrumbItem<*>, position: Int) {
        item as BreadcrumbItem
    }
}
