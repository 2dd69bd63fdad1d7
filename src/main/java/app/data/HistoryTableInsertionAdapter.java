/*
 * Binds a HistoryTable entity to an INSERT OR ABORT statement on HistoryTable, with one positional
 * parameter per column and null strings bound as SQL NULL.
 */
package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryTable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryTableInsertionAdapter extends EntityInsertionAdapter {
  public HistoryTableInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif maps a bound id of 0 to NULL so that SQLite can assign the key when the column is an
    // INTEGER PRIMARY KEY; a constraint clash aborts the statement and throws.
    return "INSERT OR ABORT INTO `HistoryTable` (`id`,`fileName`,`filePath`,`innerFilesCount`,`filetype`,`created_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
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
  }
}
