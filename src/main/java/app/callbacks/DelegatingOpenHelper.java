/*
 * Implements OpenHelper by forwarding the database name and write-ahead-logging changes to the
 * wrapped delegate, while database access and closing go through the connection field. Both fields
 * are public and set by no constructor, so they must be assigned before any method that reads them
 * is called.
 */
package app.callbacks;

import java.util.ArrayList;

import sqlite.Database;
import sqlite.OpenHelper;
import sqlite.Statement;

public final class DelegatingOpenHelper implements OpenHelper, DelegateCloseable {
    public OpenHelper delegate;
    public DelegatingConnection connection;

    // Rethrows any throwable unchanged, checked ones included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final OpenHelper getDelegate() {
        return this.delegate;
    }

    @Override
    public final String getDatabaseName() {
        return this.delegate.getDatabaseName();
    }

    @Override
    public final Database getDatabase() {
        // Always ends in a NullPointerException.
        this.connection.getClass();
        throw null;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        this.delegate.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public final void close() {
        try {
            this.connection.close();
        } catch (Throwable th) {
            // Because rethrow never returns, putting throw before its call tells the compiler this
            // path ends. This is why close needs no throws clause for checked exceptions from the
            // connection.
            throw rethrow(th);
        }
    }

    public static final class DelegatingConnection implements Database {
        @Override
        public final void close() {
            throw null;
        }
    }

    public static final class SqlStatement implements Statement {
        public String sql;
        public ArrayList<Object> bindArgs;
    }
}
