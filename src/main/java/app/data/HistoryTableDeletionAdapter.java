package app.data;

import fileextractor.unzip.archiver.rarfile.room.HistoryTable;

import app.callbacks.k_2;
import app.callbacks.x;

import v1.f_2;

public final class HistoryTableDeletionAdapter extends k_2 {
  public HistoryTableDeletionAdapter(x database) {
    super(database);
  }

  @Override
  public String c() {
    // Only the entity's id is bound; nothing else about it affects which row goes.
    return "DELETE FROM `HistoryTable` WHERE `id` = ?";
  }

  @Override
  public void e(f_2 statement, Object item) {
    final HistoryTable entity = (HistoryTable) item;
    statement.X(1, entity.getId());
  }
}
