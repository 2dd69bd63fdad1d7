/*
 * Runs the favoritelist SQL behind FavoriteDao on a Room database. Writes go through three helpers
 * built once in the constructor: the insertion adapter, the delete adapter and the shared update
 * statement. Each write runs inside its own transaction, which is marked successful only after the
 * statement returns. Reads build a one-off query, bind the path or check value, and close the
 * cursor and release the query in finally. The fileType enum is stored as its constant name,
 * converted by the two switch methods, which must list the same constants.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import types.FileType;

/**
 * Parameter indices must match the column order in each SQL string. Nullable strings are bound
 * through bindNull, and every other value through bindString or bindLong.
 */
public final class FavoriteDaoImpl implements FavoriteDao {
    /**
     * Every DAO method calls assertNotSuspendingTransaction on this database before touching it.
     */
    public final RoomDatabase database;
    /**
     * Binds one FileInfo per row to the 11-column INSERT; inserting a list runs the statement once
     * per element.
     */
    public final EntityInsertionAdapter insertionAdapter;
    public final FavoriteDeleteAdapter deleteAdapter;
    public final FavoriteUpdateAdapter updateAdapter;

    /**
     * All three helpers are bound to the same database, so their statements join the transactions
     * the DAO methods open on it.
     */
    public FavoriteDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // OR ABORT: a row that breaks a table constraint makes the insert throw, and that
                // statement's changes are undone.
                return "INSERT OR ABORT INTO `favoritelist` (`fileName`,`filePath`,`check`,`isFolder`,`fileType`,`fileExtension`,`subCount`,`fileLength`,`fileModified`,`score`,`isFavorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, Object o) {
                final FileInfo entity = (FileInfo) o;
                if (entity.getFileName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getFileName());
                }

                if (entity.getFilePath() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFilePath());
                }

                statement.bindLong(3, (long) entity.getCheck());
                // isFolder is stored as 1 or 0; getFavoritesByCheck reads any non-zero value back
                // as true.
                final int _tmp = entity.isFolder() ? 1 : 0;
                statement.bindLong(4, _tmp);
                if (entity.getFileType() == null) {
                    statement.bindNull(5);
                } else {
                    // Stored as the constant's name, e.g. FILE_PDF becomes the text FILE_PDF,
                    // which __FileType_stringToEnum turns back into the constant.
                    final String _tmp_1 = FavoriteDaoImpl.this.__FileType_enumToString(entity.getFileType());
                    statement.bindString(5, _tmp_1);
                }

                if (entity.getFileExtension() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFileExtension());
                }

                statement.bindLong(7, (long) entity.getSubCount());
                statement.bindLong(8, entity.getFileLength());
                statement.bindLong(9, entity.getFileModified());
                statement.bindLong(10, entity.getScore());
                statement.bindLong(11, (long) entity.isFavorite());
            }
        };
        this.deleteAdapter = new FavoriteDeleteAdapter(database);
        this.updateAdapter = new FavoriteUpdateAdapter(database);
        new AtomicBoolean(false);
    }

    @Override
    public final int updateCheck(final String filePath, final Integer check) {
        this.database.assertNotSuspendingTransaction();
        // The statement is borrowed from the shared adapter and must be released in finally so
        // later calls can reuse it.
        SupportSQLiteStatement _stmt = this.updateAdapter.acquire();
        // check is unboxed here, so a null check throws NullPointerException before any
        // transaction starts.
        _stmt.bindLong(1, (long) check);
        _stmt.bindString(2, filePath);
        this.database.beginTransaction();

        int _result;
        try {
            // When executeUpdateDelete throws, setTransactionSuccessful is skipped, but the finally
            // block still ends the transaction and releases the statement.
            _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateAdapter.release(_stmt);
        }

        // Number of rows the UPDATE matched by filePath; 0 when no row has that path.
        return _result;

    }

    @Override
    public final void deleteFavorite(final FileInfo favoriteList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Deletes by filePath only, as FavoriteDeleteAdapter binds it; a path with no row is
            // not an error.
            this.deleteAdapter.handle(favoriteList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final boolean existsByPath(final String filePath) {
        // EXISTS yields one row holding 1 or 0, which is why the cursor is read at column 0.
        final String _sql = "SELECT EXISTS(SELECT * FROM favoritelist WHERE filePath = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, filePath);

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final int existsCheckedByPath(final String filePath) {
        // Only check values 1 and 3 count; a row at that path with check 2 gives 0.
        final String _sql = "SELECT EXISTS (SELECT 1 FROM favoritelist WHERE filePath=? AND (`check`=1 OR `check`=3))";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, filePath);

        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);

        try {
            // Returns the raw 0 or 1 from EXISTS rather than a boolean, and 0 if no row came back.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List<FileInfo> getFavoritesByCheck(final int check) {
        // Rows with check 3 match any argument: check 1 returns rows with 1 or 3, while check 3
        // returns only rows with 3.
        String _sql = "SELECT * FROM favoritelist WHERE `check`=? OR `check`=3";
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, (long) check);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false);

        List<FileInfo> favorites;
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws.
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            int _cursorIndexOfCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "check");
            int _cursorIndexOfIsFolder = CursorUtil.getColumnIndexOrThrow(_cursor, "isFolder");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
            int _cursorIndexOfFileExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "fileExtension");
            int _cursorIndexOfSubCount = CursorUtil.getColumnIndexOrThrow(_cursor, "subCount");
            int _cursorIndexOfFileLength = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLength");
            int _cursorIndexOfFileModified = CursorUtil.getColumnIndexOrThrow(_cursor, "fileModified");
            int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
            int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
            // Sized from getCount so the list never grows while rows are added.
            List<FileInfo> _result = new ArrayList<FileInfo>(_cursor.getCount());

            while (_cursor.moveToNext()) {
                String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }

                String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }

                int _tmpCheck = _cursor.getInt(_cursorIndexOfCheck);
                boolean _tmpIsFolder;
                _tmpIsFolder = _cursor.getInt(_cursorIndexOfIsFolder) != 0;
                FileType _tmpFileType;
                // fileType has no isNull check; a null string maps to a null FileType, and a name
                // missing from the switch throws, ending the read after finally closes the cursor.
                String _tmp = _cursor.getString(_cursorIndexOfFileType);
                _tmpFileType = this.__FileType_stringToEnum(_tmp);
                String _tmpFileExtension;
                if (_cursor.isNull(_cursorIndexOfFileExtension)) {
                    _tmpFileExtension = null;
                } else {
                    _tmpFileExtension = _cursor.getString(_cursorIndexOfFileExtension);
                }

                int _tmpSubCount = _cursor.getInt(_cursorIndexOfSubCount);
                long _tmpFileLength = _cursor.getLong(_cursorIndexOfFileLength);
                long _tmpFileModified = _cursor.getLong(_cursorIndexOfFileModified);
                int _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                int _tmpIsFavorite = _cursor.getInt(_cursorIndexOfIsFavorite);
                FileInfo _item = new FileInfo(_tmpFileName, _tmpFilePath, _tmpCheck, _tmpIsFolder, _tmpFileType, _tmpFileExtension, _tmpSubCount, _tmpFileLength, _tmpFileModified, _tmpScore, _tmpIsFavorite);
                _result.add(_item);
            }

            favorites = _result;
        } finally {
            _cursor.close();
            _statement.release();
        }

        // No matching rows gives an empty list, never null.
        return favorites;
    }

    @Override
    public final void insertFavorites(final ArrayList<FileInfo> favoriteList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // The whole list goes through a single transaction. If insert throws partway,
            // setTransactionSuccessful is never reached and endTransaction still runs.
            this.insertionAdapter.insert(favoriteList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertFavorite(final FileInfo favoriteList) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();

        try {
            // Same transaction pattern as insertFavorites, for a single entity.
            this.insertionAdapter.insert(favoriteList);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * The returned names are what the fileType column holds, so renaming a FileType constant
     * changes the stored text, and older rows with the old name then fail in
     * __FileType_stringToEnum. The default branch throws for a constant that has no case here.
     */
    private String __FileType_enumToString(FileType _value) {
        if (_value == null) {
            return null;
        } else {
            String name;
            switch (_value) {
                case FOLDER_EMPTY:
                    name = "FOLDER_EMPTY";
                    break;
                case FILE_ARCHIVE:
                    name = "FILE_ARCHIVE";
                    break;
                case NONE:
                    name = "NONE";
                    break;
                case FILE_IMAGE:
                    name = "FILE_IMAGE";
                    break;
                case FILE_MEDIA_MP4:
                    name = "FILE_MEDIA_MP4";
                    break;
                case FILE_UNKNOWN:
                    name = "FILE_UNKNOWN";
                    break;
                case FILE_MEDIA_MP3:
                    name = "FILE_MEDIA_MP3";
                    break;
                case FILE_XLSX:
                    name = "FILE_XLSX";
                    break;
                case FOLDER_FULL:
                    name = "FOLDER_FULL";
                    break;
                case FILE_TEXT:
                    name = "FILE_TEXT";
                    break;
                case FILE_DOCX:
                    name = "FILE_DOCX";
                    break;
                case FILE_PDF:
                    name = "FILE_PDF";
                    break;
                case FILE_PPTX:
                    name = "FILE_PPTX";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }

            return name;
        }
    }

    /**
     * Inverse of __FileType_enumToString; both switches list the same 13 names. Matching is
     * case-sensitive, so file_pdf throws IllegalArgumentException.
     */
    public final FileType __FileType_stringToEnum(String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "NONE":
                    return FileType.NONE;
                case "FILE_ARCHIVE":
                    return FileType.FILE_ARCHIVE;
                case "FOLDER_EMPTY":
                    return FileType.FOLDER_EMPTY;
                case "FILE_UNKNOWN":
                    return FileType.FILE_UNKNOWN;
                case "FILE_IMAGE":
                    return FileType.FILE_IMAGE;
                case "FILE_MEDIA_MP4":
                    return FileType.FILE_MEDIA_MP4;
                case "FILE_MEDIA_MP3":
                    return FileType.FILE_MEDIA_MP3;
                case "FILE_XLSX":
                    return FileType.FILE_XLSX;
                case "FOLDER_FULL":
                    return FileType.FOLDER_FULL;
                case "FILE_TEXT":
                    return FileType.FILE_TEXT;
                case "FILE_DOCX":
                    return FileType.FILE_DOCX;
                case "FILE_PDF":
                    return FileType.FILE_PDF;
                case "FILE_PPTX":
                    return FileType.FILE_PPTX;
                default:
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
