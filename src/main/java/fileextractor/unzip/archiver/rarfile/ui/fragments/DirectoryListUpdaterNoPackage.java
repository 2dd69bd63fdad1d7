/*
 * Turns a FileEntry result list for one path into FileInfo rows for a DirectoryDialog. It copies
 * every field that DirectoryListUpdater copies except the package name, which stays at FileInfo's
 * default. The empty and non-empty branches behave the same as there: an empty result records path
 * as currentPath and adds it to the breadcrumbs, and any rows go to the RecyclerView through a
 * posted UpdateListRunnable.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.PathListAdapter;
import files.FileEntry;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Iterator;

import app.ui.tasks.UpdateListRunnable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DirectoryListUpdaterNoPackage extends Lambda<Unit> implements Function1<List<? extends FileEntry>, Unit> {
    /**
     * Dialog that receives the rows, or the no-content state and the breadcrumb entry.
     */
    public final DirectoryDialog dialog;
    /**
     * Path shared by all entries; used as currentPath and passed to the runnable.
     */
    public final String path;

    public DirectoryListUpdaterNoPackage(DirectoryDialog dialog, String path) {
        super(1);
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final Unit invoke(List<? extends FileEntry> value) {
        DirectoryListUpdaterNoPackage updater = this;
        // The cast needs an ArrayList; another List type throws ClassCastException.
        Iterable fileItems = (ArrayList) value;
        ArrayList list = new ArrayList();
        int nextIndex = 0;
        Iterator iterator = fileItems.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            // Guards only against int overflow on very long lists; the index is otherwise unused.
            int index = nextIndex++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            FileEntry entry = (FileEntry)item;
            // Every constructor argument takes its default value
            FileInfo info = new FileInfo();
            info.setFileName(entry.fileName);
            info.setFilePath(entry.filePath);
            info.setFileExtension(entry.getFileExtension());
            info.setFolder(entry.isFolder);
            info.setFileModified(entry.fileModified);
            info.setSubCount(entry.subCount);
            info.setMedia_store_id(entry.mediaStoreId);
            // Copying ends here, so packageName keeps whatever default FileInfo gives it.
            info.setFileLength(entry.fileLength);

            FileInfo newItem = info;
            list.add(newItem);
        }

        // When empty, the list is hidden with INVISIBLE (4) and the placeholder shown with VISIBLE
        // (0). Otherwise the rows go to an UpdateListRunnable posted on the RecyclerView.
        if (list.size() == 0) {
            ((RecyclerView)updater.dialog.findViewCached(R.id.directory_tree_dialog)).setVisibility(4);
            ((TextView)updater.dialog.findViewCached(R.id.no_content)).setVisibility(0);
            // Set before addPath, which reads currentPath back from the dialog.
            updater.dialog.currentPath = updater.path;
            PathListAdapter breadcrumbs = updater.dialog.breadcrumbAdapter;
            // Throws if breadcrumbAdapter is still null.
            Intrinsics.checkNotNull(breadcrumbs);
            breadcrumbs.addPath(updater.dialog.currentPath);
        } else {
            ((RecyclerView)updater.dialog.findViewCached(R.id.directory_tree_dialog)).post(new UpdateListRunnable(updater.dialog, list, updater.path, 0));
        }

        return Unit.INSTANCE;
    }
}
