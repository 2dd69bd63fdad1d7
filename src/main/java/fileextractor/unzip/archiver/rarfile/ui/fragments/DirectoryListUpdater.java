package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.PathListAdapter;
import entries.FileEntry;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Turns the loaded FileEntry list into FileInfo rows for the directory dialog. If the list is
 * empty, it shows the empty-folder view instead.
 */
public final class DirectoryListUpdater extends u8.j_2 implements t8.l_2 {
    public final DirectoryDialog dialog;
    public final String path;

    public DirectoryListUpdater(DirectoryDialog dialog, String path) {
        super(1);
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final Object n(Object value) {
        DirectoryListUpdater updater = this;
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
            // Fields are copied one at a time. Any FileEntry field not copied here keeps the
            // FileInfo default.
            info.setFileName(entry.fileName);
            info.setFilePath(entry.filePath);
            info.setFileExtension(entry.getFileExtension());
            info.setFolder(entry.folder);
            info.setFileModified(entry.fileModified);
            info.setSubCount(entry.subCount);
            info.setMedia_store_id(entry.mediaStoreId);
            info.setFileLength(entry.fileLength);
            // packageName is copied here but not in DirectoryListUpdaterNoPackage.
            info.setPackageName(entry.packageName);

            FileInfo newItem = info;
            list.add(newItem);
        }

        // When empty, the list is set to INVISIBLE (4), so it keeps its space, and the placeholder
        // is VISIBLE (0). Otherwise the rows are posted to the RecyclerView's queue, and the
        // posted task receives the path.
        if (list.size() == 0) {
            ((RecyclerView)updater.dialog.findViewCached(R.id.directory_tree_dialog)).setVisibility(4);
            ((TextView)updater.dialog.findViewCached(R.id.no_content)).setVisibility(0);
            // currentPath still moves to the empty folder and gets a breadcrumb, so the trail
            // matches the shown location.
            updater.dialog.currentPath = updater.path;
            PathListAdapter breadcrumbs = updater.dialog.breadcrumbAdapter;
            k4.e_2.f(breadcrumbs);
            breadcrumbs.addPath(updater.dialog.currentPath);
        } else {
            ((RecyclerView)updater.dialog.findViewCached(R.id.directory_tree_dialog)).post(new androidx.emoji2.text.f_2(updater.dialog, list, updater.path, 2));
        }

        return i8.m_2.a;
    }
}
