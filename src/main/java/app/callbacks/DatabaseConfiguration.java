/*
 * Holds the settings for opening a Room database in final fields that the constructor sets once,
 * and answers whether a version change needs a migration. The constructor always leaves type
 * converters and auto-migration specs empty and migrationAllowed false, so requiresMigration can
 * only return false.
 */
package app.callbacks;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DatabaseConfiguration {
    public final boolean allowDestructiveOnDowngrade;
    public final List<AutoMigrationSpec> autoMigrationSpecs;
    public final boolean allowMainThreadQueries;
    public final Context context;
    public final String databaseName;
    public final boolean migrationAllowed;
    public final boolean multiInstanceInvalidation;
    public final List<Migration> migrations;
    public final Executor queryExecutor;
    public final SupportSQLiteOpenHelper.Callback openCallback;
    public final SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public final Executor transactionExecutor;
    public final List<Object> typeConverters;

    @SuppressLint("LambdaLast")
    public DatabaseConfiguration(Context context, String databaseName, SupportSQLiteOpenHelper.Callback callback, SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory, List list, boolean allowMainThreadQueries, int journalMode, Executor queryExecutor, Executor transactionExecutor, boolean multiInstanceInvalidation, boolean allowDestructiveOnDowngrade) {
        // Collections.emptyList returns a shared immutable list, so adding to typeConverters or
        // autoMigrationSpecs throws UnsupportedOperationException.
        List<Object> emptyList = Collections.emptyList();
        List<AutoMigrationSpec> emptyList2 = Collections.emptyList();
        this.openCallback = callback;
        this.context = context;
        this.databaseName = databaseName;
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        // The raw migrations list is assigned by reference, so later changes to the list passed in
        // show through this field.
        this.migrations = list;
        this.allowMainThreadQueries = allowMainThreadQueries;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.allowDestructiveOnDowngrade = allowDestructiveOnDowngrade;
        this.migrationAllowed = false;
        this.typeConverters = emptyList;
        this.autoMigrationSpecs = emptyList2;
    }
    public final int journalMode;
    /**
     * A downgrade with destructive downgrade allowed, such as 3 to 2, returns false at the first
     * check. Any other pair, such as 1 to 2, falls through to migrationAllowed, which is false.
     */
    public final boolean requiresMigration(int fromVersion, int toVersion) {
        if ((fromVersion > toVersion) && this.allowDestructiveOnDowngrade) {
            return false;
        }
        return this.migrationAllowed;
    }
}
