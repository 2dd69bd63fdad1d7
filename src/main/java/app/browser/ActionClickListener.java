/*
 * Routes clicks from three kinds of list rows through one View.OnClickListener, choosing the
 * branch by action and casting data and holder to the types that branch expects. Action 0 forwards
 * a dialog row click with the holder's adapter position. Action 1 opens the folder of a history
 * entry, or shows a toast when the entry has no path. Any other value forwards a path row click.
 * The caller must pair action with matching data and holder objects, or the casts throw
 * ClassCastException.
 */
package app.browser;

import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are handled explicitly, and every other value takes
     * the PathListAdapter branch.
     */
    public final int action;
    public final Object data;
    public final RecyclerView.ViewHolder holder;

    public ActionClickListener(Object data, RecyclerView.ViewHolder holder, int action) {
        this.action = action;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                DialogFileAdapter dialogFileAdapter = (DialogFileAdapter) data;
                DialogFileAdapter.DialogItemViewHolder v = (DialogFileAdapter.DialogItemViewHolder) holder;
                Intrinsics.checkNotNullParameter(dialogFileAdapter, "this$0");
                Intrinsics.checkNotNullParameter(v, "$holder");
                // The position is read at click time, so it follows the row's current place in the
                // adapter rather than the place where it was bound.
                dialogFileAdapter.itemClickListener.onItemClick(view, v.getAdapterPosition());
                break;
            }
            case 1: {
                HistoryWithDetail historyWithDetail = (HistoryWithDetail) data;
                HistoryAdapter.HistoryViewHolder historyViewHolder = (HistoryAdapter.HistoryViewHolder) holder;
                Intrinsics.checkNotNullParameter(historyWithDetail, "$item");
                Intrinsics.checkNotNullParameter(historyViewHolder, "this$0");
                // The services path wins when it is non-empty. Only otherwise is the first detail
                // entry consulted, and the toast shows only when neither yields a path.
                if (historyWithDetail.getServices() != null) {
                    HistoryTable historyTable = historyWithDetail.getServices();
                    boolean isFileEmpty = true;
                    if (historyTable != null) {
                        String filePath = historyTable.getFilePath();
                        if ((filePath != null && filePath.length() != 0)) {
                            isFileEmpty = false;
                        }
                        if (!isFileEmpty) {
                            ConstraintLayout itemsList = historyViewHolder.itemLayout;
                            Intrinsics.checkNotNullExpressionValue(itemsList, "itemsList");
                            historyViewHolder.listener.onPathClick(String.valueOf(historyTable.getFilePath()), itemsList);
                            // This break leaves the whole switch, so the detail lookup and the
                            // toast below are skipped.
                            break;
                        }
                    }
                }
                if (historyWithDetail.getServiceDetail() != null) {
                    List<HistoryDataList> serviceDetail = historyWithDetail.getServiceDetail();
                    Intrinsics.checkNotNull(serviceDetail);
                    // Only the first detail entry is used, and its parent folder is opened rather
                    // than the file: for /a/b/x.zip the listener receives /a/b.
                    if (serviceDetail.size() > 0) {
                        String filePath = serviceDetail.get(0).getFilePath();
                        if (filePath != null && filePath.length() != 0) {
                            File file = new File(filePath);
                            ConstraintLayout itemsList = historyViewHolder.itemLayout;
                            Intrinsics.checkNotNullExpressionValue(itemsList, "itemsList");
                            historyViewHolder.listener.onPathClick(file.getParent().toString(), itemsList);
                            break;
                        }
                    }
                }
                Toast.makeText(historyViewHolder.itemLayout.getContext(), historyViewHolder.itemLayout.getContext().getString(R.string.empty_item), Toast.LENGTH_SHORT).show();
                break;
            }

            default: {
                PathListAdapter adapter = (PathListAdapter) data;
                PathListAdapter.PathViewHolder vHolder = (PathListAdapter.PathViewHolder) holder;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(vHolder, "$holder");
                adapter.getOnItemClickListener().onPathClick(view, vHolder.getAdapterPosition());
            }
        }
    }
}
