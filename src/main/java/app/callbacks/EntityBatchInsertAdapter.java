package app.callbacks;

import java.util.Iterator;

import sqlite.Statement;

public abstract class EntityBatchInsertAdapter<T> extends StatementHolder {
    public EntityBatchInsertAdapter(StringUpdateAction database) {
        super(database);
    }

    public abstract void bind(Statement statement, T entity);

    public final void insert(T entity) {
        Statement statement = acquire();
        try {
            bind(statement, entity);
            statement.executeInsert();
        } finally {
            release(statement);
        }
    }

    /**
     * One statement is reused for every entity, with each bind overwriting the last, and it is
     * released once. If an insert throws, the inserts already run are not undone here.
     */
    public final void insertAll(Iterable<? extends T> iterable) {
        Statement statement = acquire();
        try {
            Iterator<? extends T> it = iterable.iterator();
            while (it.hasNext()) {
                bind(statement, it.next());
                statement.executeInsert();
            }
        } finally {
            release(statement);
        }
    }
}
