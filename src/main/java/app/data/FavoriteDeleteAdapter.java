package app.data;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import app.callbacks.k_2;
import app.callbacks.x;

import v1.f_2;

/**
 * Deletes by filePath alone; every other field of the entity is ignored.
 */
public final class FavoriteDeleteAdapter extends k_2 {
    public FavoriteDeleteAdapter(x database) {
        super(database);
    }

    @Override
    public final void e(f_2 statement, Object o) {
        FileInfo entity = (FileInfo) o;
        // A null path is bound as NULL, and since `filePath = NULL` is never true in SQL, nothing
        // is deleted.
        if (entity.getFilePath() == null) {
            statement.A(1);
        } else {
            statement.s(1, entity.getFilePath());
        }
    }

    @Override
    public final String c() {
        return "DELETE FROM `favoritelist` WHERE `filePath` = ?";
    }
}
