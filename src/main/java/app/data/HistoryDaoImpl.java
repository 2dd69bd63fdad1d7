package app.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import q.d_2;

import app.callbacks.x;
import app.callbacks.z;

import v1.f_2;

/**
 * Each write method calls b and c first, o only after the work has succeeded, and k in a finally
 * block. That way k runs on both the success path and the exception path, while o is skipped when
 * the work throws.
 */
public final class HistoryDaoImpl implements HistoryDao {
    public final x __db;

    public final HistoryTableInsertionAdapter __insertionAdapterOfHistoryTable;

    public final HistoryDataListInsertionAdapter __insertionAdapterOfHistoryDataList;

    public final HistoryTableDeletionAdapter __deletionAdapterOfHistoryTable;

    public final HistoryTableUpdateAdapter __updateAdapterOfHistoryTable;

    
    public final HistoryTableDeleteByPathQuery __preparedStmtDeleteByPath;

    public HistoryDaoImpl(final x __db) {

        this.__db = __db;
        this.__insertionAdapterOfHistoryTable = new HistoryTableInsertionAdapter(__db);
        this.__insertionAdapterOfHistoryDataList = new HistoryDataListInsertionAdapter(__db);
        this.__deletionAdapterOfHistoryTable = new HistoryTableDeletionAdapter(__db);
        this.__updateAdapterOfHistoryTable = new HistoryTableUpdateAdapter(__db);

        this.__preparedStmtDeleteByPath = new HistoryTableDeleteByPathQuery(__db);

    }


    @Override
    public void deleteHistory(final HistoryTable historyTable) {
        __db.b();
        __db.c();
        try {
            // Only the id of historyTable selects the row to delete; its other fields play no
            // part.
            __deletionAdapterOfHistoryTable.f(historyTable);
            __db.o();
        } finally {
            __db.k();
        }
    }

    @Override
    public void updateHistory(final HistoryTable historyTable) {
        __db.b();
        __db.c();
        try {
            // The row is matched by id, and every column is overwritten from historyTable,
            // including id itself.
            __updateAdapterOfHistoryTable.f(historyTable);
            __db.o();
        } finally {
            __db.k();
        }
    }

    @Override
    public void deleteByPath(final String filePath) {
        __db.b();
        // The statement is taken before c and handed back through d only after k, so d runs even
        // when v throws.
        final f_2 _stmt = __preparedStmtDeleteByPath.a();
        int _argIndex = 1;
        // A null path binds NULL, and filePath = NULL is never true in SQL, so no row is deleted.
        if (filePath == null) {
            _stmt.A(_argIndex);
        } else {
            _stmt.s(_argIndex, filePath);
        }
        __db.c();
        try {
            _stmt.v();
            __db.o();
        } finally {
            __db.k();
            __preparedStmtDeleteByPath.d(_stmt);
        }
    }

    @Override
    public long insertHistory(final HistoryTable historyTable) {
        __db.b();
        __db.c();
        try {
            final f_2 _insertStmt = __insertionAdapterOfHistoryTable.a();
            final long _result;
            try {
                __insertionAdapterOfHistoryTable.e(_insertStmt, historyTable);
                // If e or m0 throws, d still runs and o is skipped. _result is returned only after
                // o has run.
                _result = _insertStmt.m0();
            } finally {
                __insertionAdapterOfHistoryTable.d(_insertStmt);
            }
            __db.o();
            return _result;
        } finally {
            __db.k();
        }
    }

    @Override
    public void insertHistoryList(final ArrayList<HistoryDataList> historyDataLists) {
        __db.b();
        __db.c();
        try {
            // The whole list goes through one c/o/k bracket, so an exception on any entry skips o
            // for all of them.
            __insertionAdapterOfHistoryDataList.f(historyDataLists);
            __db.o();
        } finally {
            __db.k();
        }
    }

    @Override
    public LiveData<List<HistoryWithDetail>> getAllHistory() {
        final z _statement = z.k("SELECT * From HistoryTable", 0);
        return __db.e.c(new String[]{"HistoryDataList", "HistoryTable"}, false, new Callable<List<HistoryWithDetail>>() {
            @Override
            public List<HistoryWithDetail> call() {
                final Cursor _cursor = t1.c_2.b(__db, _statement, true);
                final ArrayList<HistoryWithDetail> _result;
                try {
                    final int _cursorIndexOfId = t1.b_2.b(_cursor, "id");
                    final int _cursorIndexOfFileName = t1.b_2.b(_cursor, "fileName");
                    final int _cursorIndexOfFilePath = t1.b_2.b(_cursor, "filePath");
                    final int _cursorIndexOfInnerFilesCount = t1.b_2.b(_cursor, "innerFilesCount");
                    final int _cursorIndexOfFileType = t1.b_2.b(_cursor, "filetype");
                    final int _cursorIndexOfCreatedDate = t1.b_2.b(_cursor, "created_date");
                    // Keyed by history id, read as a long; each key maps to that history's detail
                    // list.
                    final d_2<ArrayList<HistoryDataList>> _collectionDetails = new d_2<ArrayList<HistoryDataList>>();
                    // first pass: one empty detail list per history id
                    while (_cursor.moveToNext()) {
                        // Rows with a null id get no entry here and later receive a fresh empty
                        // detail list.
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
                            // Duplicate ids share the one list created the first time the id is
                            // seen.
                            if (_collectionDetails.f(_tmpKey, null) == null) {
                                _collectionDetails.i(_tmpKey, new ArrayList<HistoryDataList>());
                            }
                        }
                    }
                    // Rewinds to before the first row; without it, the second loop would see no
                    // rows at all.
                    _cursor.moveToPosition(-1);
                    // Children for all collected ids are loaded before any row becomes an item,
                    // with one query per 999 ids.
                    loadDetailLists(_collectionDetails);
                    _result = new ArrayList<HistoryWithDetail>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final HistoryTable _tmpServices;
                        // A row whose six columns are all null becomes a null HistoryTable, yet an
                        // item with an empty detail list is still added.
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
                        if (!_cursor.isNull(_cursorIndexOfId)) {
                            _tmpDetails = _collectionDetails.f(_cursor.getLong(_cursorIndexOfId), null);
                        } else {
                            _tmpDetails = null;
                        }
                        // An item never ends up with a null detail list.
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

            @Override
            public final void finalize() {
                _statement.t();
            }
        });
    }


    /**
     * Adds to each key's list in _map the HistoryDataList rows whose primaryFromOther equals that
     * key. Nothing happens for an empty map.
     */
    public final void loadDetailLists(
            final d_2<ArrayList<HistoryDataList>> _map) {
        if (_map.g()) {
            return;
        }
        // Each key takes one bound parameter. For example, 2,500 keys run as chunks of 999, 999
        // and 502. No chunk exceeds 999, so the recursive call goes straight to the query below.
        if (_map.l() > 999) {
            // split into chunks instead of failing!
            d_2<ArrayList<HistoryDataList>> _tmpInnerMap = new d_2<ArrayList<HistoryDataList>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.l();
            while (_mapIndex < _limit) {
                _tmpInnerMap.i(_map.h(_mapIndex), _map.m(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    loadDetailLists(_tmpInnerMap);
                    _tmpInnerMap = new d_2<ArrayList<HistoryDataList>>(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadDetailLists(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = android.support.v4.media.b_2.a("SELECT `historylistid`,`primaryFromOther`,`name`,`filePath` FROM `HistoryDataList` WHERE `primaryFromOther` IN (");
        final int _inputSize = _map.l();
        // The bind loop below must supply exactly _inputSize values, starting at index 1, in the
        // same key order.
        q1.a_2.b(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = _inputSize;
        final z _stmt = z.k(_sql, _argCount + 0);
        int _argIndex = 1;
        for (int _i = 0; _i < _map.l(); _i++) {
            final long _item = _map.h(_i);
            _stmt.X(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = t1.c_2.b(__db, _stmt, false);
        try {
            final int _itemPrimaryKeyIndex = t1.b_2.a(_cursor, "primaryFromOther");
            // If primaryFromOther is absent from the result, every list stays as it was; the
            // finally still closes the cursor.
            if (_itemPrimaryKeyIndex == -1) {
                return;
            }
            // These fixed positions follow the order of the SELECT column list above; change the
            // two together.
            final int _cursorIndexOfHistroylistid = 0;
            final int _cursorIndexOfPrimaryFromOther = 1;
            final int _cursorIndexOfName = 2;
            final int _cursorIndexOfFilePath = 3;
            while (_cursor.moveToNext()) {
                // A row with a null primaryFromOther, or with a key not found in _map, is dropped.
                if (_cursor.isNull(_itemPrimaryKeyIndex)) {
                    continue;
                }
                final long _tmpKey = _cursor.getLong(_itemPrimaryKeyIndex);
                final ArrayList<HistoryDataList> _tmpRelation = _map.f(_tmpKey, null);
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
