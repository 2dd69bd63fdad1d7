package app.data;

import app.callbacks.c0_2;
import app.callbacks.x;

/**
 * Only the SQL is defined here. FavoriteDaoImpl.updateCheck binds check at 1 and filePath at 2 to
 * match it.
 */
public final class FavoriteUpdateAdapter extends c0_2 {
    public FavoriteUpdateAdapter(x database) {
        super(database);
    }

    @Override
    public final String c() {
        return "UPDATE favoritelist SET `check`=?  WHERE filePath=?";
    }
}
