/*
 * Delivers freshly loaded listing results into a fragment when run. It shows the list and hides
 * the empty-state text in both cases. Type 0 fills DirectoryDialog's file list and sets its
 * current path, then appends that path to the breadcrumb adapter and scrolls the breadcrumbs to
 * the end. Any other type fills SearchFragment's list and records the path.
 */
package app.ui.tasks;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.DialogFileAdapter;
import app.browser.FileListAdapter2;
import app.browser.PathListAdapter;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryDialog;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class UpdateListRunnable implements Runnable {
    public final int type;
    public final Fragment fragment;
    public final Object data;
    public final String path;

    /**
     * For type 0, data must be a List; for other types it must be an ArrayList. Otherwise the cast
     * in run throws ClassCastException.
     */
    public UpdateListRunnable(Fragment fragment, Object data, String path, int i) {
        this.type = i;
        this.fragment = fragment;
        this.data = data;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                DirectoryDialog directoryDialog = (DirectoryDialog) this.fragment;
                List filePaths = (List) this.data;
                String newPath = this.path;
                Intrinsics.checkNotNullParameter(directoryDialog, "this$0");
                Intrinsics.checkNotNullParameter(filePaths, "$it");
                Intrinsics.checkNotNullParameter(newPath, "$string");
                ((RecyclerView) directoryDialog.findViewCached(R.id.directory_tree_dialog)).setVisibility(0);
                ((TextView) directoryDialog.findViewCached(R.id.no_content)).setVisibility(8);
                // Clearing before addAll means fileInfos holds only the new results.
                directoryDialog.fileInfos.clear();
                directoryDialog.fileInfos.addAll(filePaths);
                DialogFileAdapter dialogFileAdapter = directoryDialog.adapter;
                Intrinsics.checkNotNull(dialogFileAdapter);
                dialogFileAdapter.setFileList(directoryDialog.fileInfos);
                // currentPath is set before addPath, which receives the updated value.
                directoryDialog.currentPath = newPath;
                PathListAdapter pathListAdapter = directoryDialog.breadcrumbAdapter;
                Intrinsics.checkNotNull(pathListAdapter);
                pathListAdapter.addPath(directoryDialog.currentPath);
                RecyclerView breadcrumbList = (RecyclerView) directoryDialog.findViewCached(R.id.dir_tree_txt_dialog);
                PathListAdapter breadcrumbAdapter = directoryDialog.breadcrumbAdapter;
                Intrinsics.checkNotNull(breadcrumbAdapter);
                // getItemCount() - 1 is the last breadcrumb. For example, 3 crumbs scroll to
                // position 2, which shows the path just added.
                breadcrumbList.scrollToPosition(breadcrumbAdapter.getItemCount() - 1);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                ArrayList files = (ArrayList) this.data;
                String string = this.path;
                Intrinsics.checkNotNullParameter(searchFragment, "this$0");
                Intrinsics.checkNotNullParameter(string, "$string");
                ((RecyclerView) searchFragment.findViewCached(R.id.directory_tree_search)).setVisibility(0);
                ((TextView) searchFragment.findViewCached(R.id.no_content_search)).setVisibility(8);
                // Clearing before addAll replaces the previous search results rather than adding
                // to them.
                searchFragment.allFiles.clear();
                searchFragment.allFiles.addAll(files);
                FileListAdapter2 fileListAdapter2 = searchFragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter2);
                fileListAdapter2.setFiles(searchFragment.allFiles);
                // The path is recorded only after the adapter has the new list.
                searchFragment.currentPath = string;
                return;
        }
    }
}
