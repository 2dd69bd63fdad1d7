/*
 * One file inside a history record, as a Room row. primaryKeyFromOther holds the id of the owning
 * HistoryTable row, and HistoryWithDetail's relation matches on it through the primaryFromOther
 * column.
 */
package fileextractor.unzip.archiver.rarfile.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "HistoryDataList")
class HistoryDataList(
    @PrimaryKey (autoGenerate = true)
    var historyListId: Int = 0,
    @ColumnInfo(name = "primaryFromOther") var primaryKeyFromOther: Int = 0,
    @ColumnInfo(name = "name") var fileName: String = "",
    var filePath: String = ""
)
