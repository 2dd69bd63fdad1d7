package app.callbacks;

import sqlite.Statement;

public abstract class EntityInsertAdapter<T> extends StatementHolder {
    public EntityInsertAdapter(StringUpdateAction database) {
        super(database);
    }

    public abstract void bind(Statement statement, T entity);

    public final int insertAndReturnId(T entity) {
        Statement statement = acquire();
        // The acquired statement is always released, even if bind or the execute call throws.
        try {
            bind(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            release(statement);
        }
    }
}
