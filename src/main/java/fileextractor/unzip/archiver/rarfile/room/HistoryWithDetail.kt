/*
 * Room query result that pairs one HistoryTable row with every HistoryDataList row whose
 * primaryFromOther equals its id. isClicked defaults to false, and neither part sets it.
 */
package fileextractor.unzip.archiver.rarfile.room

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

@Keep
class HistoryWithDetail {
    @Embedded
    var services: HistoryTable? = null
    @Relation(parentColumn = "id", entityColumn = "primaryFromOther")
    var serviceDetail: List<HistoryDataList>? = null
    var isClicked: Boolean = false
}
