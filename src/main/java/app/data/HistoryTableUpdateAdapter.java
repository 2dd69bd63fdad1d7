package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryTable;

import app.callbacks.k_2;
import app.callbacks.x;

import v1.f_2;

public final class HistoryTableUpdateAdapter extends k_2 {
  public HistoryTableUpdateAdapter(x database) {
    super(database);
  }

  @Override
  public String c() {
    // id is bound at both 1 and 7 from the same getter, so the row keeps its id. With OR REPLACE,
    // a uniqueness clash removes the other row instead of failing.
    return "UPDATE OR REPLACE `HistoryTable` SET `id` = ?,`fileName` = ?,`filePath` = ?,`innerFilesCount` = ?,`filetype` = ?,`created_date` = ? WHERE `id` = ?";
  }

  @Override
  public void e(f_2 statement, Object item) {
    final HistoryTable entity = (HistoryTable) item;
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
    // This must equal the value at index 1; the WHERE clause picks the row being updated.
    statement.X(7, entity.getId());
  }
}
