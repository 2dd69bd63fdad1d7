/*
 * Room database "local_database" holding the history tables and FileInfo, and giving access to
 * both DAOs. It is at schema version 1 with no exported schema, so changing an entity needs a
 * version bump.
 */
package fileextractor.unzip.archiver.rarfile.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.FavoriteDao
import app.data.HistoryDao
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo

@Database(entities = arrayOf(HistoryTable::class, HistoryDataList::class, FileInfo::class), version = 1, exportSchema = false)
abstract class LocalDatabase : RoomDatabase() {
    abstract fun historyDao(): HistoryDao
    abstract fun favoriteDao(): FavoriteDao

    companion object {
        // Koin keeps the one instance (a single in BaseApplication); Room loads LocalDatabase_Impl.
        fun getInstance(context: Context): LocalDatabase {
            // The application context keeps the database from holding an Activity, and each call
            // builds a new instance.
            return Room.databaseBuilder(context.applicationContext, LocalDatabase::class.java, "local_database")
                .build()
        }
    }
}
