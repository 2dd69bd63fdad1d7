/*
 * Binds a HistoryTable entity to an UPDATE OR REPLACE statement that rewrites all six columns of
 * the row whose id matches the entity's id.
 */
package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryTable;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryTableUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public HistoryTableUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR REPLACE means that if the new values would break a uniqueness constraint, the conflicting
    // rows are deleted before this row is updated.
    return "UPDATE OR REPLACE `HistoryTable` SET `id` = ?,`fileName` = ?,`filePath` = ?,`innerFilesCount` = ?,`filetype` = ?,`created_date` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    final HistoryTable entity = (HistoryTable) item;
    statement.bindLong(1, entity.getId());
    if (entity.getFileName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getFileName());
    }
    if (entity.getFilePath() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getFilePath());
    }
    statement.bindLong(4, entity.getInnerFilesCount());
    statement.bindLong(5, entity.getFileType());
    if (entity.getFileCreatedDate() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getFileCreatedDate());
    }
    // Parameter 7 is the WHERE id and carries the same value as parameter 1, so the id column is
    // written back unchanged.
    statement.bindLong(7, entity.getId());
  }
}
