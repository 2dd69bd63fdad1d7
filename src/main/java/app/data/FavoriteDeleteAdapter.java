/*
 * Deletes the favoritelist row whose filePath equals the given entity's path; no other FileInfo
 * field is used.
 */
package app.data;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public FavoriteDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object o) {
        FileInfo entity = (FileInfo) o;
        // A null path binds NULL, and since = NULL never matches in SQL, nothing is deleted.
        if (entity.getFilePath() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, entity.getFilePath());
        }
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `favoritelist` WHERE `filePath` = ?";
    }
}
