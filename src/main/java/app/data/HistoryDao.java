/*
 * Declares history storage operations: observe all history entries with their details as LiveData,
 * insert one entry returning a long, update or delete an entry, delete by file path and insert a
 * list.
 */
package app.data;

import androidx.lifecycle.LiveData;

import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

import java.util.ArrayList;
import java.util.List;

public interface HistoryDao {

    LiveData<List<HistoryWithDetail>> getAllHistory();

    long insertHistory(HistoryTable historyTable);

    void updateHistory(HistoryTable historyTable);

    void deleteHistory(HistoryTable historyTable);

    void deleteByPath(final String filePath);

    void insertHistoryList(ArrayList<HistoryDataList> histories);
}
