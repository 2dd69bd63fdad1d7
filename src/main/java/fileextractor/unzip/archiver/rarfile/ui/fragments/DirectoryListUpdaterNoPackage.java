package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.PathListAdapter;
import entries.FileEntry;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import app.callbacks.DirectoryTreeRefreshTask;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Same as DirectoryListUpdater except packageName is not copied, so each FileInfo keeps its
 * default for it.
 */
public final class DirectoryListUpdaterNoPackage extends u8.j_2 implements t8.l_2 {
    public final DirectoryDialog dialog;
    public final String path;

    public DirectoryListUpdaterNoPackage(DirectoryDialog dialog, String path) {
        super(1);
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final Object n(Object value) {
        DirectoryListUpdaterNoPackage updater = this;
        Iterable fileItems = (ArrayList) value;
        ArrayList list = new ArrayList();
        int nextIndex = 0;
        Iterator iterator = fileItems.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            int index = nextIndex++;
            if (index < 0) {
                v7.d0_2.M();
            }

            FileEntry entry = (FileEntry)item;
            // mask 2047: every constructor argument takes its default value
            FileInfo info = new FileInfo(null, null, 0, false, null, null, 0, 0L, 0L, 0, 0, 2047, null);
            // Each field is set on its own. Anything not listed here stays at the FileInfo
            // default.
            info.setFileName(entry.fileName);
            info.setFilePath(entry.filePath);
            info.setFileExtension(entry.getFileExtension());
            info.setFolder(entry.folder);
            info.setFileModified(entry.fileModified);
            info.setSubCount(entry.subCount);
            info.setMedia_store_id(entry.mediaStoreId);
            info.setFileLength(entry.fileLength);

            FileInfo newItem = info;
            list.add(newItem);
        }

        // When empty, the list is hidden with INVISIBLE (4) and the placeholder shown with VISIBLE
        // (0). Otherwise the rows go to a DirectoryTreeRefreshTask posted on the RecyclerView.
        if (list.size() == 0) {
            ((RecyclerView)updater.dialog.findViewCached(R.id.directory_tree_dialog)).setVisibility(4);
            ((TextView)updater.dialog.findViewCached(R.id.no_content)).setVisibility(0);
            // The path is recorded and added to the breadcrumbs even when the folder has no
            // entries.
            updater.dialog.currentPath = updater.path;
            PathListAdapter breadcrumbs = updater.dialog.breadcrumbAdapter;
            k4.e_2.f(breadcrumbs);
            breadcrumbs.addPath(updater.dialog.currentPath);
        } else {
            ((RecyclerView)updater.dialog.findViewCached(R.id.directory_tree_dialog)).post(new DirectoryTreeRefreshTask(updater.dialog, list, updater.path, 2));
        }

        return i8.m_2.a;
    }
}
