/*
 * Binds a HistoryDataList entity to an INSERT OR ABORT statement on the HistoryDataList table,
 * mapping its four fields to four positional parameters in column order.
 */
package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class HistoryDataListInsertionAdapter extends EntityInsertionAdapter {
  public HistoryDataListInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif turns a bound id of 0 into NULL, which SQLite replaces with a fresh rowid when the
    // column is an INTEGER PRIMARY KEY; OR ABORT makes a constraint clash throw.
    return "INSERT OR ABORT INTO `HistoryDataList` (`historylistid`,`primaryFromOther`,`name`,`filePath`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, Object item) {
    final HistoryDataList entity = (HistoryDataList) item;
    statement.bindLong(1, entity.getHistoryListId());
    statement.bindLong(2, entity.getPrimaryKeyFromOther());
    if (entity.getFileName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getFileName());
    }
    if (entity.getFilePath() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getFilePath());
    }
  }
}
