package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryTable;

import app.callbacks.l_2;
import app.callbacks.x;

import v1.f_2;

public final class HistoryTableInsertionAdapter extends l_2 {
  public HistoryTableInsertionAdapter(x database) {
    super(database);
  }

  @Override
  public String c() {
    // nullif stores an id of 0 as NULL rather than 0. With OR ABORT, a constraint clash makes the
    // insert fail instead of being ignored.
    return "INSERT OR ABORT INTO `HistoryTable` (`id`,`fileName`,`filePath`,`innerFilesCount`,`filetype`,`created_date`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  @Override
  public void e(f_2 statement, Object item) {
    final HistoryTable entity = (HistoryTable) item;
    // Index 1 feeds nullif; indexes 2 to 6 follow the column list in order.
    statement.X(1, entity.getId());
    if (entity.getFileName() == null) {
      statement.A(2);
    } else {
      statement.s(2, entity.getFileName());
    }
    if (entity.getFilePath() == null) {
      statement.A(3);
    } else {
      statement.s(3, entity.getFilePath());
    }
    statement.X(4, entity.getInnerFilesCount());
    statement.X(5, entity.getFileType());
    if (entity.getFileCreatedDate() == null) {
      statement.A(6);
    } else {
      statement.s(6, entity.getFileCreatedDate());
    }
  }
}
