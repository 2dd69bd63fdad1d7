package fileextractor.unzip.archiver.rarfile.room

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * This is a child row of HistoryTable: primaryKeyFromOther holds the parent's id, which
 * HistoryWithDetail uses to group rows.
 */
@Keep
@Entity(tableName = "HistoryDataList")
class HistoryDataList(
    @PrimaryKey (autoGenerate = true)
    var historyListId: Int = 0,
    var primaryKeyFromOther: Int = 0,
    var fileName: String = "",
    var filePath: String = ""
)
