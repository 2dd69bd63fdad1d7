/*
 * Opens the app's SQLite database at schema version 1 with three tables, checks on every open that
 * the stored tables still match the entity layout, and hands out one HistoryDao and one
 * FavoriteDao per database instance. createOpenHelper wires a RoomOpenHelper delegate whose
 * callbacks create, drop and validate the tables. createInvalidationTracker names the same three
 * tables so that observed queries re-run after writes to them. clearAllTables empties all three in
 * one transaction and then compacts the file. The table names and columns must stay identical in
 * createAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, or opening
 * fails validation or observers miss changes.
 */
package fileextractor.unzip.archiver.rarfile.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.data.FavoriteDao;
import app.data.FavoriteDaoImpl;
import app.data.HistoryDao;
import app.data.HistoryDaoImpl;

/**
 * The implementation Room.databaseBuilder loads for LocalDatabase. The tables and columns are
 * those of the entities: HistoryTable, HistoryDataList and FileInfo (table favoritelist).
 */
public final class LocalDatabase_Impl extends LocalDatabase {
    /**
     * Created lazily by historyDao(); volatile so that a thread which sees it non-null also sees a
     * fully built instance, which the unlocked first check relies on.
     */
    private volatile HistoryDao _historyDao;

    /**
     * Same lazy, volatile pattern as _historyDao, filled by favoriteDao().
     */
    private volatile FavoriteDao _favoriteDao;

    /**
     * Room calls this once while building the database; the returned helper opens the file named
     * in config, or an in-memory database when that name is null.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // The 1 is the schema version; an existing file at another version goes through the
        // configured migrations, or through dropAllTables and createAllTables when destructive
        // fallback is allowed.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Runs only when the database file is first created. id is AUTOINCREMENT, so ids
                // of deleted rows are not reused: after rows 1 to 5 are deleted, the next insert
                // gets 6.
                db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `innerFilesCount` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `created_date` TEXT NOT NULL)");
                // onValidateSchema expects this unique index on id too, so the two must change
                // together or validation fails on a fresh install.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HistoryTable_id` ON `HistoryTable` (`id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryDataList` (`historyListId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `primaryFromOther` INTEGER NOT NULL, `name` TEXT NOT NULL, `filePath` TEXT NOT NULL)");
                // favoritelist is keyed by filePath, so a second row with the same path conflicts
                // instead of adding a duplicate; fileName, fileType and fileExtension are the only
                // nullable columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `favoritelist` (`fileName` TEXT, `filePath` TEXT NOT NULL, `check` INTEGER NOT NULL, `isFolder` INTEGER NOT NULL, `fileType` TEXT, `fileExtension` TEXT, `subCount` INTEGER NOT NULL, `fileLength` INTEGER NOT NULL, `fileModified` INTEGER NOT NULL, `score` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`filePath`))");
                // The identity hash stored here is compared on each open with the one given to
                // RoomOpenHelper; a mismatch with no migration makes Room refuse the file, so both
                // must change together with the schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f71d4d438fcfc45605dd0e4469adad28')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Used on destructive migration; it removes the three entity tables only, leaving
                // room_master_table for createAllTables to overwrite.
                db.execSQL("DROP TABLE IF EXISTS `HistoryTable`");
                db.execSQL("DROP TABLE IF EXISTS `HistoryDataList`");
                db.execSQL("DROP TABLE IF EXISTS `favoritelist`");
                // mCallbacks holds the callbacks added on the database builder; each gets
                // onDestructiveMigration after the drop.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Builder callbacks get onCreate after createAllTables, on first creation only, so
                // they can seed rows into the new tables.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase and the invalidation tracker are set before the callbacks run, so a
                // callback's onOpen can already query and be observed.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Runs before any migration step, dropping the triggers that keep full-text search
                // tables in sync.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Room calls this on open after migrations; a false result makes opening fail, with
            // the expected and found table descriptions in the message.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsHistoryTable = new HashMap<String, TableInfo.Column>(6);
                // Column arguments: name, SQLite type, not-null flag, position in the primary key
                // (0 for none), default value. id is primary-key column 1 and not null, matching
                // the CREATE statement.
                _columnsHistoryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryTable.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryTable.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryTable.put("innerFilesCount", new TableInfo.Column("innerFilesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryTable.put("fileType", new TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryTable.put("created_date", new TableInfo.Column("created_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryTable = new HashSet<TableInfo.ForeignKey>(0);
                // TableInfo equality compares indices as well as columns, so the unique index on
                // id has to be declared here too.
                final HashSet<TableInfo.Index> _indicesHistoryTable = new HashSet<TableInfo.Index>(1);
                _indicesHistoryTable.add(new TableInfo.Index("index_HistoryTable_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoHistoryTable = new TableInfo("HistoryTable", _columnsHistoryTable, _foreignKeysHistoryTable, _indicesHistoryTable);
                // TableInfo.read takes the live table's columns, foreign keys and indices from the
                // file, so a column added without a migration also fails this check.
                final TableInfo _existingHistoryTable = TableInfo.read(db, "HistoryTable");
                if (!_infoHistoryTable.equals(_existingHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "HistoryTable(fileextractor.unzip.archiver.rarfile.room.HistoryTable).\n"
                            + " Expected:\n" + _infoHistoryTable + "\n"
                            + " Found:\n" + _existingHistoryTable);
                }
                final HashMap<String, TableInfo.Column> _columnsHistoryDataList = new HashMap<String, TableInfo.Column>(4);
                _columnsHistoryDataList.put("historyListId", new TableInfo.Column("historyListId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryDataList.put("primaryFromOther", new TableInfo.Column("primaryFromOther", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryDataList.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistoryDataList.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryDataList = new HashSet<TableInfo.ForeignKey>(0);
                // HistoryDataList has no indices and no foreign keys; primaryFromOther is a plain
                // not-null integer, so nothing in the database ties it to a HistoryTable row.
                final HashSet<TableInfo.Index> _indicesHistoryDataList = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistoryDataList = new TableInfo("HistoryDataList", _columnsHistoryDataList, _foreignKeysHistoryDataList, _indicesHistoryDataList);
                final TableInfo _existingHistoryDataList = TableInfo.read(db, "HistoryDataList");
                if (!_infoHistoryDataList.equals(_existingHistoryDataList)) {
                    return new RoomOpenHelper.ValidationResult(false, "HistoryDataList(fileextractor.unzip.archiver.rarfile.room.HistoryDataList).\n"
                            + " Expected:\n" + _infoHistoryDataList + "\n"
                            + " Found:\n" + _existingHistoryDataList);
                }
                final HashMap<String, TableInfo.Column> _columnsFavoritelist = new HashMap<String, TableInfo.Column>(11);
                // fileName is nullable (not-null flag false) because its CREATE column has no NOT
                // NULL; the two must agree or validation fails.
                _columnsFavoritelist.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // filePath is primary-key column 1, the only key column of favoritelist.
                _columnsFavoritelist.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("check", new TableInfo.Column("check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("isFolder", new TableInfo.Column("isFolder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("fileExtension", new TableInfo.Column("fileExtension", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("subCount", new TableInfo.Column("subCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("fileLength", new TableInfo.Column("fileLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("fileModified", new TableInfo.Column("fileModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("score", new TableInfo.Column("score", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFavoritelist.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavoritelist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavoritelist = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavoritelist = new TableInfo("favoritelist", _columnsFavoritelist, _foreignKeysFavoritelist, _indicesFavoritelist);
                final TableInfo _existingFavoritelist = TableInfo.read(db, "favoritelist");
                if (!_infoFavoritelist.equals(_existingFavoritelist)) {
                    return new RoomOpenHelper.ValidationResult(false, "favoritelist(fileextractor.unzip.archiver.rarfile.ui.model.FileInfo).\n"
                            + " Expected:\n" + _infoFavoritelist + "\n"
                            + " Found:\n" + _existingFavoritelist);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f71d4d438fcfc45605dd0e4469adad28", "f71d4d438fcfc45605dd0e4469adad28");
        // The open callback is attached through this configuration; the factory carried in config
        // decides which SQLite implementation opens the file.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty; the three names listed
        // are the tables whose writes notify observers.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HistoryTable", "HistoryDataList", "favoritelist");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM below can take long.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes share one transaction: either every table is emptied or, if one
            // statement throws, none is.
            super.beginTransaction();
            // DELETE keeps the AUTOINCREMENT counters, so new HistoryTable and HistoryDataList ids
            // continue past the old highest values.
            _db.execSQL("DELETE FROM `HistoryTable`");
            _db.execSQL("DELETE FROM `HistoryDataList`");
            _db.execSQL("DELETE FROM `favoritelist`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The full WAL checkpoint writes logged pages back into the main file before
            // compaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so neither needs a type converter.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(FavoriteDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and, below, no auto-migrations, so any version change needs a
        // manual migration or destructive fallback.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public HistoryDao historyDao() {
        // Double-checked locking: the unlocked read returns fast once the field is set, and the
        // locked recheck ensures that concurrent first calls build one HistoryDaoImpl that all
        // callers share.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized (this) {
                if (_historyDao == null) {
                    _historyDao = new HistoryDaoImpl(this);
                }
                return _historyDao;
            }
        }
    }

    @Override
    public FavoriteDao favoriteDao() {
        // Same double-checked creation as historyDao, giving one FavoriteDaoImpl per database.
        if (_favoriteDao != null) {
            return _favoriteDao;
        } else {
            synchronized (this) {
                if (_favoriteDao == null) {
                    _favoriteDao = new FavoriteDaoImpl(this);
                }
                return _favoriteDao;
            }
        }
    }
}
