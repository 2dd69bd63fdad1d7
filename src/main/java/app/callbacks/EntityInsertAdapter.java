/*
 * Inserts one entity through a shared Room statement that the subclass fills through bind, and
 * returns the new row id.
 */
package app.callbacks;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityInsertAdapter<T> extends SharedSQLiteStatement {
    public EntityInsertAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public final int insertAndReturnId(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            // The long row id is narrowed to int, so an id of 2147483648 comes back as
            // -2147483648.
            return (int) statement.executeInsert();
        } finally {
            release(statement);
        }
    }
}
