package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryDataList;

import app.callbacks.l_2;
import app.callbacks.x;

import v1.f_2;

public final class HistoryDataListInsertionAdapter extends l_2 {
  public HistoryDataListInsertionAdapter(x database) {
    super(database);
  }

  @Override
  public String c() {
    // nullif stores a historylistid of 0 as NULL. With OR ABORT, a constraint clash makes the
    // insert fail.
    return "INSERT OR ABORT INTO `HistoryDataList` (`historylistid`,`primaryFromOther`,`name`,`filePath`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void e(f_2 statement, Object item) {
    final HistoryDataList entity = (HistoryDataList) item;
    statement.X(1, entity.getHistoryListId());
    // Links this row to its parent history by primaryFromOther.
    statement.X(2, entity.getPrimaryKeyFromOther());
    if (entity.getFileName() == null) {
      statement.A(3);
    } else {
      statement.s(3, entity.getFileName());
    }
    if (entity.getFilePath() == null) {
      statement.A(4);
    } else {
      statement.s(4, entity.getFilePath());
    }
  }
}
