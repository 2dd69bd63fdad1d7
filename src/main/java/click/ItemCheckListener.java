package click;

import android.view.View;

import app.browser.HistoryAdapter;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

/**
 * Click on a list row's check button. kind fixes the runtime types of holder and item: 2 is a
 * history row holder with its HistoryWithDetail.
 */
public final class ItemCheckListener implements View.OnClickListener {
    public final Object holder;
    public final Object item;
    public final int kind;

    public ItemCheckListener(Object holder, Object item, int kind) {
        this.holder = holder;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2: {
                HistoryAdapter.HistoryViewHolder historyViewHolder = (HistoryAdapter.HistoryViewHolder) holder;
                historyViewHolder.listener.onHistoryClick((HistoryWithDetail) item, view);
                break;
            }
        }
    }
}
