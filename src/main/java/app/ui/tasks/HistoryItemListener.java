/*
 * Callback for history list rows, with one method for tapping an entry and one for tapping a path.
 */
package app.ui.tasks;

import android.view.View;

import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

public interface HistoryItemListener {
    void onHistoryClick(HistoryWithDetail historyWithDetail, View view);

    void onPathClick(String str, View view);
}
