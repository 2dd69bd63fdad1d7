/*
 * Binds a HistoryTable entity's id to a statement that deletes the HistoryTable row with that id;
 * the entity's other fields are not used.
 */
package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryTable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryTableDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public HistoryTableDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // An id that no row has matches nothing, so the statement deletes nothing.
    return "DELETE FROM `HistoryTable` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    final HistoryTable entity = (HistoryTable) item;
    statement.bindLong(1, entity.getId());
  }
}
