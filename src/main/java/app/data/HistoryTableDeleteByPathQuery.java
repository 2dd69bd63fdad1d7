package app.data;

import app.callbacks.c0_2;
import app.callbacks.x;

public final class HistoryTableDeleteByPathQuery extends c0_2 {
    public HistoryTableDeleteByPathQuery(x database) {
        super(database);
    }

    @Override
    public final String c() {
        // filePath = ? never matches a NULL path, so rows with no path are never removed here.
        return "DELETE FROM HistoryTable WHERE filePath = ?";
    }
}
