/*
 * Builds FileInfo rows from a FileEntry result list for a SearchFragment, copying the same fields
 * as SearchItemListUpdater plus the package name. The rows reach the screen only through a
 * ShowDialogTask posted on the search RecyclerView, so they are shown after this call returns. An
 * empty result switches the fragment to its no-content view.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import files.FileEntry;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import archiver.ShowDialogTask;

import java.util.ArrayList;
import java.util.Iterator;

public final class SearchListUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Fragment whose search list, placeholder and currentPath are updated.
     */
    public final SearchFragment fragment;
    /**
     * Path recorded as currentPath, or passed to ShowDialogTask.
     */
    public final String path;

    public SearchListUpdater(SearchFragment fragment, String path) {
        super(1);
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be an ArrayList; any other type throws ClassCastException.
        Iterable fileItems = (ArrayList) value;
        ArrayList list = new ArrayList();
        int nextIndex = 0;
        Iterator iterator = fileItems.iterator();

        while(iterator.hasNext()) {
            Object item = iterator.next();
            int index = nextIndex++;
            // The index exists only for this overflow check past Integer.MAX_VALUE items.
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            FileEntry entry = (FileEntry)item;
            // every constructor argument takes its default value
            FileInfo info = new FileInfo();
            info.setFileName(entry.fileName);
            info.setFilePath(entry.filePath);
            // The extension comes from a method on the entry, not from a field.
            info.setFileExtension(entry.getFileExtension());
            info.setFolder(entry.isFolder);
            info.setFileModified(entry.fileModified);
            info.setSubCount(entry.subCount);
            info.setMedia_store_id(entry.mediaStoreId);
            info.setFileLength(entry.fileLength);
            // packageName is copied here, which SearchItemListUpdater does not do.
            info.setPackageName(entry.packageName);

            FileInfo newItem = info;
            list.add(newItem);
        }

        // When empty, the list is set to GONE (8), so it takes no space, and the placeholder to
        // VISIBLE (0). currentPath is set without breadcrumbs. Otherwise a ShowDialogTask
        // is posted.
        if (list.size() == 0) {
            ((RecyclerView)this.fragment.findViewCached(R.id.directory_tree_search)).setVisibility(8);
            ((TextView)this.fragment.findViewCached(R.id.no_content_search)).setVisibility(0);
            this.fragment.currentPath = this.path;
        } else {
            ((RecyclerView)this.fragment.findViewCached(R.id.directory_tree_search)).post(new ShowDialogTask(this.fragment, list, this.path, 1));
        }

        // Returns Unit in both branches.
        return kotlin.Unit.INSTANCE;
    }
}
