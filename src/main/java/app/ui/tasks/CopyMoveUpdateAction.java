/*
 * Converts a loaded list of FileEntry objects into FileInfo models and hands them to the copy/move
 * fragment's view. A non-empty list is posted to the recycler view as a CopyMoveListRefresher,
 * together with the path and the scroll flag. An empty list instead hides the recycler view, shows
 * the no-content label and still records the path as destinationPath. Any exception thrown during
 * this view step is caught and ignored, and invoke returns Unit.INSTANCE.
 */
package app.ui.tasks;

import android.widget.TextView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

import files.FileEntry;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CopyMoveUpdateAction extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CopyMoveFragment fragment;
    public final String $currentPath;
    public final boolean $restoreScroll;

    public CopyMoveUpdateAction(CopyMoveFragment copyMoveFragment, String currentPath, boolean restoreScroll) {
        super(1);
        this.fragment = copyMoveFragment;
        this.$currentPath = currentPath;
        this.$restoreScroll = restoreScroll;
    }

    @Override
    public final Unit invoke(Object obj) {
        // The argument must be an ArrayList of FileEntry: another type fails the casts, and null
        // fails the Kotlin check.
        Iterable iterable = (ArrayList) obj;
        Intrinsics.checkNotNullParameter(iterable, "fileItems");
        ArrayList<FileInfo> arrayList = new ArrayList<>();
        int i3 = 0;
        // Each entry is copied field by field, in input order, so the FileInfo list matches the
        // input one to one.
        for (Object next : iterable) {
            int i4 = i3 + 1;
            if (i3 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            FileEntry fileEntry = (FileEntry) next;
            FileInfo fileInfo = new FileInfo();
            fileInfo.setFileName(fileEntry.fileName);
            fileInfo.setFilePath(fileEntry.filePath);
            fileInfo.setFileExtension(fileEntry.getFileExtension());
            fileInfo.setFolder(fileEntry.isFolder);
            fileInfo.setFileModified(fileEntry.fileModified);
            fileInfo.setSubCount(fileEntry.subCount);
            fileInfo.setMedia_store_id(fileEntry.mediaStoreId);
            fileInfo.setFileLength(fileEntry.fileLength);
            fileInfo.setPackageName(fileEntry.packageName);
            arrayList.add(fileInfo);
            i3 = i4;
        }
        CopyMoveFragment copyMoveFragment2 = this.fragment;
        String currentPath = this.$currentPath;
        boolean restoreScroll = this.$restoreScroll;
        try {
            // The first branch covers both an empty list and a missing recycler view. Because of
            // the inner check, the empty-state views and destinationPath change only when the view
            // exists. For example, size 0 with the view present shows the label, while size 3 with
            // no view does nothing.
            if (arrayList.size() == 0 || ((FastScrollRecyclerView) copyMoveFragment2.findCachedView(R.id.copy_move_frag_rv)) == null) {
                if (((FastScrollRecyclerView) copyMoveFragment2.findCachedView(R.id.copy_move_frag_rv)) != null) {
                    FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) copyMoveFragment2.findCachedView(R.id.copy_move_frag_rv);
                    if (fastScrollRecyclerView != null) {
                        fastScrollRecyclerView.setVisibility(8);
                    }
                    TextView textView = (TextView) copyMoveFragment2.findCachedView(R.id.no_content_copy_move_frag);
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                    copyMoveFragment2.destinationPath = currentPath;
                }
            } else {
                ((FastScrollRecyclerView) copyMoveFragment2.findCachedView(R.id.copy_move_frag_rv)).post(new CopyMoveListRefresher(copyMoveFragment2, arrayList, currentPath, restoreScroll));
            }
        } catch (Exception e) {
        }
        return Unit.INSTANCE;
    }
}
