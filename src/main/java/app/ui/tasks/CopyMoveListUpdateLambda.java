/*
 * Converts a list of FileEntry objects into FileInfo rows for the copy/move fragment, then decides
 * what the list view shows. invoke copies each entry field by field. It then either posts a
 * CopyMoveRestoreRunnable with the new list to the recycler view, or hides the recycler and shows
 * the empty-state text. Both paths record targetPath as the fragment's destinationPath.
 */
package app.ui.tasks;

import android.widget.TextView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import files.FileEntry;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CopyMoveListUpdateLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final CopyMoveFragment fragment;
    public final String targetPath;
    public final boolean moveMode;

    public CopyMoveListUpdateLambda(CopyMoveFragment fragment, String targetPath, boolean moveMode) {
        super(1);
        this.fragment = fragment;
        this.targetPath = targetPath;
        this.moveMode = moveMode;
    }

    @Override
    public final Unit invoke(Object itemsRaw) {
        // The posted runnable receives this holder rather than the list itself.
        Ref.ObjectRef<ArrayList<FileInfo>> fileItems = new Ref.ObjectRef<>();
        ArrayList<FileInfo> infos = new ArrayList<>();

        int count = 0;
        // The argument must be iterable and hold only FileEntry elements. A wrong type throws
        // ClassCastException here, outside the try below, so the exception reaches the caller.
        for (Object e : (Iterable) itemsRaw) {
            int index = count++;
            // count++ wraps to a negative value after Integer.MAX_VALUE elements, and that case is
            // reported as an index overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            FileInfo fileInfo = new FileInfo();

            FileEntry file = (FileEntry) e;
            fileInfo.setFileName(file.fileName);
            fileInfo.setFilePath(file.filePath);
            fileInfo.setFileExtension(file.getFileExtension());
            fileInfo.setFolder(file.isFolder);
            fileInfo.setFileModified(file.fileModified);
            fileInfo.setSubCount(file.subCount);
            fileInfo.setMedia_store_id(file.mediaStoreId);
            fileInfo.setFileLength(file.fileLength);
            infos.add(fileInfo);
        }

        fileItems.element = infos;

        try {
            if (!fileItems.element.isEmpty() && this.fragment.findCachedView(R.id.copy_move_frag_rv) != null) {
                ((FastScrollRecyclerView) this.fragment.findCachedView(R.id.copy_move_frag_rv)).post(new CopyMoveRestoreRunnable(this.fragment, fileItems, this.targetPath, this.moveMode));
                this.fragment.destinationPath = this.targetPath;
            } else {
                // This branch runs for an empty list or when the recycler view is missing. If the
                // view is missing, nothing is hidden or shown, but destinationPath is still set.
                // Visibility 8 is GONE and 0 is VISIBLE.
                if (this.fragment.findCachedView(R.id.copy_move_frag_rv) != null) {
                    FastScrollRecyclerView recyclerView = (FastScrollRecyclerView) this.fragment.findCachedView(R.id.copy_move_frag_rv);
                    if (recyclerView != null) {
                        recyclerView.setVisibility(8);
                    }

                    TextView emptyView = (TextView) this.fragment.findCachedView(R.id.no_content_copy_move_frag);
                    if (emptyView != null) {
                        emptyView.setVisibility(0);
                    }
                }

                this.fragment.destinationPath = this.targetPath;
            }
        } catch (Exception ignored) {
        }

        return Unit.INSTANCE;
    }
}
