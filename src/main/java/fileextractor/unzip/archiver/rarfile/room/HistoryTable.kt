package fileextractor.unzip.archiver.rarfile.room

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "HistoryTable", indices = arrayOf(Index(value = ["id"], unique = true)))
/**
 * id is the parent column that HistoryWithDetail matches against
 * HistoryDataList.primaryKeyFromOther. Leaving it at 0 lets Room assign it.
 */
class HistoryTable(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var fileName: String = "",
    var filePath: String = "",
    var innerFilesCount: Int = 0,
    var fileType: Int = -1,
    @ColumnInfo(name = "created_date") var fileCreatedDate: String = ""
)
