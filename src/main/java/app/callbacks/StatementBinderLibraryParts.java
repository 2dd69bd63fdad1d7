/*
 * Compiles first's SQL on the Database passed to apply, binds its arguments, then hands the
 * statement to the Mapper held in second and returns that mapper's result. first must be a
 * DelegatingOpenHelper.SqlStatement and second a Mapper, or the casts fail.
 */
package app.callbacks;

import functions.Mapper;
import sqlite.CompiledStatement;
import sqlite.Database;

// StatementBinder's library member (Room auto-closing statement binder over DelegatingOpenHelper),
// kept out of the build: excluded-sources.txt.
public final class StatementBinderLibraryParts implements Mapper {
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object obj) {
        DelegatingOpenHelper.SqlStatement sqlStatement = (DelegatingOpenHelper.SqlStatement) this.first;
        Mapper function = (Mapper) this.second;
        CompiledStatement statement = ((Database) obj).compileStatement(sqlStatement.sql);
        int index = 0;
        while (index < sqlStatement.bindArgs.size()) {
            Object value = sqlStatement.bindArgs.get(index);
            // Bind positions start at 1.
            index++;
            // Each value binds by its runtime type: [null, 5L, "x"] gives bindNull(1), bindLong(2,
            // 5), bindString(3, "x"); a value of any other type, such as an Integer, binds nothing
            // at its position.
            if (value == null) {
                statement.bindNull(index);
            } else if (value instanceof Long) {
                statement.bindLong(index, (Long) value);
            } else if (value instanceof Double) {
                statement.bindDouble(index, (Double) value);
            } else if (value instanceof String) {
                statement.bindString(index, (String) value);
            } else if (value instanceof byte[]) {
                statement.bindBlob(index, (byte[]) value);
            }
        }
        return function.apply(statement);
    }
}
