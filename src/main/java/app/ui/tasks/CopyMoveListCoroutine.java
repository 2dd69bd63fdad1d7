/*
 * Receives a folder's file list and updates the copy/move fragment's views. An empty list, when
 * the list view exists, hides the list, shows the no-content text and records the path as
 * destinationPath. A non-empty list posts a ListUpdateRunnable to the list view, so the update
 * runs later on that view's message queue. Any exception inside the try is swallowed, and Unit is
 * returned.
 */
package app.ui.tasks;

import android.widget.TextView;

import com.l4digital.fastscroll.FastScrollRecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CopyMoveListCoroutine extends Lambda<Unit> implements Function1<List<FileInfo>, Unit> {
    public final CopyMoveFragment fragment;
    public final String path;
    public final boolean restoreScroll = false;

    public CopyMoveListCoroutine(CopyMoveFragment copyMoveFragment, String path) {
        super(1);
        this.fragment = copyMoveFragment;
        this.path = path;
    }

    @Override
    public final Unit invoke(List<FileInfo> obj) {
        List list = (List) obj;
        // This check runs before the try block, so a null list throws instead of being swallowed.
        Intrinsics.checkNotNullParameter(list, "it");
        try {
            // When the list view is missing, this condition is true, but the inner check then
            // skips every update, so nothing changes and destinationPath is not set.
            if (list.size() == 0 || this.fragment.findCachedView(R.id.copy_move_frag_rv) == null) {
                // Empty folder: hide the list and show the placeholder
                if (this.fragment.findCachedView(R.id.copy_move_frag_rv) != null) {
                    FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) this.fragment.findCachedView(R.id.copy_move_frag_rv);
                    if (fastScrollRecyclerView != null) {
                        fastScrollRecyclerView.setVisibility(8);
                    }
                    TextView textView = (TextView) this.fragment.findCachedView(R.id.no_content_copy_move_frag);
                    if (textView != null) {
                        textView.setVisibility(0);
                    }
                    // Only the empty-list path writes destinationPath here. The non-empty path
                    // sets it later, inside ListUpdateRunnable.
                    this.fragment.destinationPath = this.path;
                }
            } else {
                FastScrollRecyclerView listView = (FastScrollRecyclerView) this.fragment.findCachedView(R.id.copy_move_frag_rv);
                if (listView != null) {
                    // restoreScroll is always false here, so the posted update takes its scrollToPosition(0)
                    // branch.
                    listView.post(new ListUpdateRunnable(this.fragment, list, this.path, this.restoreScroll));
                }
            }
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
