/*
 * Builds FileInfo rows from a FileEntry result list and shows them in a SearchFragment. Each
 * entry's name, path, extension, folder flag, times, counts, media store id and length are copied,
 * but not its package name. An empty result sets the search list to GONE, shows the no-content
 * view and only records path as currentPath, with no breadcrumbs. Otherwise a ShowDialogTask
 * carrying the rows, the path and the value 1 is posted on the RecyclerView.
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

/**
 * Declared with a raw Function1, so invoke takes and returns Object; callers must pass an
 * ArrayList of FileEntry.
 */
public final class SearchItemListUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SearchFragment fragment;
    public final String path;

    public SearchItemListUpdater(SearchFragment fragment, String path) {
        super(1);
        this.fragment = fragment;
        this.path = path;
    }

    @Override
    public final Object invoke(Object value) {
        // Casting to ArrayList means another List implementation fails with ClassCastException.
        Iterable fileItems = (ArrayList) value;
        ArrayList list = new ArrayList();
        // The fragment and path are copied into locals, and the rest of the body reads only these
        // copies.
        SearchFragment searchFragment = this.fragment;
        String currentPath = this.path;
        int nextIndex = 0;
        Iterator iterator = fileItems.iterator();

        FileInfo info;
        while(iterator.hasNext()) {
            Object item = iterator.next();
            // Guards only against counting past Integer.MAX_VALUE items.
            int index = nextIndex++;
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }

            FileEntry entry = (FileEntry)item;
            // every constructor argument takes its default value
            info = new FileInfo();
            info.setFileName(entry.fileName);
            info.setFilePath(entry.filePath);
            info.setFileExtension(entry.getFileExtension());
            info.setFolder(entry.isFolder);
            info.setFileModified(entry.fileModified);
            info.setSubCount(entry.subCount);
            info.setMedia_store_id(entry.mediaStoreId);
            // packageName is not copied here, unlike in SearchListUpdater, so it keeps FileInfo's
            // default.
            info.setFileLength(entry.fileLength);

            FileInfo newItem = info;
            list.add(newItem);
        }

        // Empty case: the list gets 8 (GONE) so it frees its layout space, and the placeholder
        // gets 0 (VISIBLE).
        if (list.size() == 0) {
            ((RecyclerView)searchFragment.findViewCached(R.id.directory_tree_search)).setVisibility(8);
            ((TextView)searchFragment.findViewCached(R.id.no_content_search)).setVisibility(0);
            // Only currentPath changes here; rows are passed on only when there is at least one.
            searchFragment.currentPath = currentPath;
        } else {
            ((RecyclerView)searchFragment.findViewCached(R.id.directory_tree_search)).post(new ShowDialogTask(searchFragment, list, currentPath, 1));
        }

        // Always returns Unit; the effect is on the fragment's views and fields.
        return kotlin.Unit.INSTANCE;
    }
}
