package fileextractor.unzip.archiver.rarfile.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.data.FavoriteDao
import app.data.HistoryDao

/**
 * Any change to these entities' columns needs a version bump and a migration, or Room fails when
 * opening the database.
 */
@Database(entities = arrayOf(HistoryTable::class, HistoryDataList::class, FavoriteEntity::class), version = 1, exportSchema = false)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
    abstract fun favoriteDao(): FavoriteDao
}
