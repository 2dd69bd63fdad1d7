/*
 * Holds the reusable statement that deletes every HistoryTable row whose filePath equals the
 * single bound parameter.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class HistoryTableDeleteByPathQuery extends SharedSQLiteStatement {
    public HistoryTableDeleteByPathQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM HistoryTable WHERE filePath = ?";
    }
}
