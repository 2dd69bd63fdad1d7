/*
 * Inserts entities with one shared Room statement that a subclass fills for each entity through
 * bind. Each insert method acquires the statement, binds and executes it, and releases it in
 * finally.
 */
package app.callbacks;

import java.util.Iterator;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class EntityBatchInsertAdapter<T> extends SharedSQLiteStatement {
    public EntityBatchInsertAdapter(RoomDatabase database) {
        super(database);
    }

    public abstract void bind(SupportSQLiteStatement statement, T entity);

    public final void insert(T entity) {
        SupportSQLiteStatement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    public final void insertAll(Iterable<? extends T> iterable) {
        SupportSQLiteStatement statement = acquire();
        try {
            Iterator<? extends T> it = iterable.iterator();
            // bind must set every parameter, because the same statement is reused for each entity.
            // An empty iterable inserts nothing, and a failure partway keeps the rows already
            // inserted.
            while (it.hasNext()) {
                bind(statement, it.next());
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }
}
