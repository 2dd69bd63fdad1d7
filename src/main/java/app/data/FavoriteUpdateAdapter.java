/*
 * Holds the reusable UPDATE; parameter 1 is the new check value and parameter 2 the filePath.
 */
package app.data;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class FavoriteUpdateAdapter extends SharedSQLiteStatement {
    public FavoriteUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE favoritelist SET `check`=?  WHERE filePath=?";
    }
}
