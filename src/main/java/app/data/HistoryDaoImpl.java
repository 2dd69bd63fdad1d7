/*
 * Implements the HistoryDao operations on a RoomDatabase: inserting, updating and deleting single
 * HistoryTable rows, inserting a batch of HistoryDataList rows, deleting by file path, and an
 * observable query that pairs each HistoryTable row with its HistoryDataList rows. Writes go
 * through adapter and shared-statement objects that the constructor builds once and every call
 * reuses. getAllHistory wraps a Callable in LiveData that runs again whenever either table
 * changes. The Callable reads the history rows in two passes over one cursor and calls
 * loadDetailLists between the passes to fill the detail lists, which are keyed by history id.
 */
package app.data;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write method calls assertNotSuspendingTransaction and beginTransaction first,
 * setTransactionSuccessful only after the work has succeeded, and endTransaction in a finally
 * block. That way endTransaction runs on both the success path and the exception path, while
 * setTransactionSuccessful is skipped when the work throws.
 */
public final class HistoryDaoImpl implements HistoryDao {
    /**
     * Database that every adapter below is bound to and on which all of this DAO's transactions
     * run; the constructor hands this same instance to each adapter.
     */
    public final RoomDatabase __db;

    public final HistoryTableInsertionAdapter __insertionAdapterOfHistoryTable;

    public final HistoryDataListInsertionAdapter __insertionAdapterOfHistoryDataList;

    public final HistoryTableDeletionAdapter __deletionAdapterOfHistoryTable;

    public final HistoryTableUpdateAdapter __updateAdapterOfHistoryTable;

    
    /**
     * Shared statement for deleteByPath; each acquire must be paired with a release once the
     * statement has been used.
     */
    public final HistoryTableDeleteByPathQuery __preparedStmtDeleteByPath;

    /**
     * Each adapter is created once here and reused on every call, so its statement can be reused
     * across calls instead of being recompiled each time.
     */
    public HistoryDaoImpl(final RoomDatabase __db) {

        this.__db = __db;
        this.__insertionAdapterOfHistoryTable = new HistoryTableInsertionAdapter(__db);
        this.__insertionAdapterOfHistoryDataList = new HistoryDataListInsertionAdapter(__db);
        this.__deletionAdapterOfHistoryTable = new HistoryTableDeletionAdapter(__db);
        this.__updateAdapterOfHistoryTable = new HistoryTableUpdateAdapter(__db);

        this.__preparedStmtDeleteByPath = new HistoryTableDeleteByPathQuery(__db);

    }


    @Override
    public void deleteHistory(final HistoryTable historyTable) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Matches on the entity's id alone; if no row has that id, nothing is removed and no
            // error is raised.
            __deletionAdapterOfHistoryTable.handle(historyTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateHistory(final HistoryTable historyTable) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Finds the row by id and rewrites all of its columns; an id with no row leaves the
            // table unchanged.
            __updateAdapterOfHistoryTable.handle(historyTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByPath(final String filePath) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before beginTransaction and released only after
        // endTransaction, so release runs even when executeUpdateDelete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtDeleteByPath.acquire();
        int _argIndex = 1;
        // A null path binds SQL NULL, and since filePath = NULL is never true in SQL, such a call
        // deletes no row.
        if (filePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filePath);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtDeleteByPath.release(_stmt);
        }
    }

    @Override
    public long insertHistory(final HistoryTable historyTable) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final SupportSQLiteStatement _insertStmt = __insertionAdapterOfHistoryTable.acquire();
            // Holds the rowid of the inserted row as reported by executeInsert.
            final long _result;
            try {
                __insertionAdapterOfHistoryTable.bind(_insertStmt, historyTable);
                // If bind or executeInsert throws, release still runs and setTransactionSuccessful
                // is skipped. _result is returned only after setTransactionSuccessful has run.
                _result = _insertStmt.executeInsert();
            } finally {
                __insertionAdapterOfHistoryTable.release(_insertStmt);
            }
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertHistoryList(final ArrayList<HistoryDataList> historyDataLists) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes through one transaction, so an exception on any entry skips
            // setTransactionSuccessful for all of them.
            __insertionAdapterOfHistoryDataList.insert(historyDataLists);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<HistoryWithDetail>> getAllHistory() {
        // The zero-argument query is acquired once per getAllHistory call and shared by every
        // later run of the Callable; only finalize below hands it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * From HistoryTable", 0);
        // Observes both tables, so a change to either one runs call() again; false means the query
        // is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"HistoryDataList", "HistoryTable"}, false, new Callable<List<HistoryWithDetail>>() {
            @Override
            public List<HistoryWithDetail> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, true);
                final ArrayList<HistoryWithDetail> _result;
                try {
                    // Columns are looked up by name because of SELECT *; a missing column throws
                    // here instead of reading wrong data.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
                    final int _cursorIndexOfInnerFilesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "innerFilesCount");
                    final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
                    final int _cursorIndexOfCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "created_date");
                    final LongSparseArray<ArrayList<HistoryDataList>> _collectionDetails = new LongSparseArray<ArrayList<HistoryDataList>>();
                    // first pass: one empty detail list per history id
                    while (_cursor.moveToNext()) {
                        // A row with a NULL id gets no entry, and a repeated id keeps its first
                        // list, so each id maps to exactly one list.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            if (_collectionDetails.get(_tmpKey, null) == null) {
                                _collectionDetails.put(_tmpKey, new ArrayList<HistoryDataList>());
                            }
                        }
                    }
                    // Rewinds to before the first row so that the second pass sees every row
                    // again.
                    _cursor.moveToPosition(-1);
                    // Fills the lists in place; the map keeps the same ArrayList objects, so the
                    // second pass reads the filled lists.
                    loadDetailLists(_collectionDetails);
                    _result = new ArrayList<HistoryWithDetail>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryTable _tmpServices;
                        // A row whose six columns are all NULL yields a null HistoryTable; if any
                        // column is non-null an entity is built, with NULL text columns read as
                        // null.
                        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfFileName)
                                && _cursor.isNull(_cursorIndexOfFilePath) && _cursor.isNull(_cursorIndexOfInnerFilesCount)
                                && _cursor.isNull(_cursorIndexOfFileType) && _cursor.isNull(_cursorIndexOfCreatedDate)) {
                            _tmpServices = null;
                        } else {
                            final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                            final String _tmpFileName = _cursor.isNull(_cursorIndexOfFileName) ? null : _cursor.getString(_cursorIndexOfFileName);
                            final String _tmpFilePath = _cursor.isNull(_cursorIndexOfFilePath) ? null : _cursor.getString(_cursorIndexOfFilePath);
                            final int _tmpInnerFilesCount = _cursor.getInt(_cursorIndexOfInnerFilesCount);
                            final int _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                            final String _tmpCreatedDate = _cursor.isNull(_cursorIndexOfCreatedDate) ? null : _cursor.getString(_cursorIndexOfCreatedDate);
                            _tmpServices = new HistoryTable(_tmpId, _tmpFileName, _tmpFilePath, _tmpInnerFilesCount, _tmpFileType, _tmpCreatedDate);
                        }
                        ArrayList<HistoryDataList> _tmpDetails;
                        // Example: ids 1 and 2 with detail rows whose primaryFromOther values are
                        // 1 and 1 give row 1 two HistoryDataList entries and row 2 an empty list.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _tmpDetails = _collectionDetails.get(_cursor.getLong(_cursorIndexOfId), null);
                        } else {
                            _tmpDetails = null;
                        }
                        // A NULL id, or an id with no map entry, gets a fresh empty list, so
                        // setServiceDetail never receives null.
                        if (_tmpDetails == null) {
                            _tmpDetails = new ArrayList<HistoryDataList>();
                        }
                        final HistoryWithDetail _item = new HistoryWithDetail();
                        _item.setServices(_tmpServices);
                        _item.setServiceDetail(_tmpDetails);
                        _result.add(_item);
                    }
                } finally {
                    _cursor.close();
                }
                return _result;
            }

            // Runs when the Callable is garbage-collected and hands the shared query back with
            // release; call() cannot release it because call() may run again.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }


    /**
     * Fills, in place, the list stored under each key of _map with the HistoryDataList rows whose
     * primaryFromOther equals that key.
     */
    public final void loadDetailLists(
            final LongSparseArray<ArrayList<HistoryDataList>> _map) {
        // An empty map needs no query, so every list stays as it is.
        if (_map.isEmpty()) {
            return;
        }
        // 999 keeps each IN list within SQLite's traditional limit of 999 bound parameters.
        // Example: 2500 keys are split into sub-maps of 999, 999 and 502, and each sub-map is
        // queried by a recursive call.
        if (_map.size() > 999) {
            // split into chunks instead of failing!
            LongSparseArray<ArrayList<HistoryDataList>> _tmpInnerMap = new LongSparseArray<ArrayList<HistoryDataList>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                // The sub-map stores the very list objects held by _map, so rows added by the
                // recursive call land in the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadDetailLists(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<HistoryDataList>>(999);
                    _tmpIndex = 0;
                }
            }
            // Sends the last, partial chunk; when the size is an exact multiple of 999 the chunk
            // is empty and is skipped.
            if (_tmpIndex > 0) {
                loadDetailLists(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = new StringBuilder("SELECT `historylistid`,`primaryFromOther`,`name`,`filePath` FROM `HistoryDataList` WHERE `primaryFromOther` IN (");
        final int _inputSize = _map.size();
        // Appends one comma-separated ? per key; for example, three keys give IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount + 0);
        int _argIndex = 1;
        // Keys are bound in keyAt order from parameter 1 onward, matching the placeholders one to
        // one.
        for (int _i = 0; _i < _map.size(); _i++) {
            final long _item = _map.keyAt(_i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false);
        try {
            final int _itemPrimaryKeyIndex = CursorUtil.getColumnIndex(_cursor, "primaryFromOther");
            // If the result has no primaryFromOther column, no row can be matched to a key, so the
            // method returns and every list stays as it was.
            if (_itemPrimaryKeyIndex == -1) {
                return;
            }
            // These fixed indices follow the column order written in the SELECT above; changing
            // that column list means changing these too.
            final int _cursorIndexOfHistroylistid = 0;
            final int _cursorIndexOfPrimaryFromOther = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfFilePath = 3;
            while (_cursor.moveToNext()) {
                // Rows with a NULL foreign key, or whose key is not in _map, add nothing.
                if (_cursor.isNull(_itemPrimaryKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemPrimaryKeyIndex);
                final ArrayList<HistoryDataList> _tmpRelation = _map.get(_tmpKey, null);
                if (_tmpRelation != null) {
                    final HistoryDataList _item_1;
                    final int _tmpHistorylistid;
                    _tmpHistorylistid = _cursor.getInt(_cursorIndexOfHistroylistid);
                    final int _tmpPrimaryFromOther;
                    _tmpPrimaryFromOther = _cursor.getInt(_cursorIndexOfPrimaryFromOther);
                    final String _tmpFileName;
                    if (_cursor.isNull(_cursorIndexOfName)) {
                        _tmpFileName = null;
                    } else {
                        _tmpFileName = _cursor.getString(_cursorIndexOfName);
                    }
                    final String _tmpFilePath;
                    if (_cursor.isNull(_cursorIndexOfFilePath)) {
                        _tmpFilePath = null;
                    } else {
                        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                    }
                    _item_1 = new HistoryDataList(_tmpHistorylistid, _tmpPrimaryFromOther, _tmpFileName, _tmpFilePath);
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
