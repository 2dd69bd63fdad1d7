/*
 * Holds app-wide data access: remote config, ad settings parsed from it, the history and favorite
 * DAOs, and one shared list of selected paths. Constructing it starts a remote config fetch, and
 * ad settings are parsed from the fetched JSON only when asked for. History writes run in
 * GlobalScope on the IO dispatcher and return at once. Their failures go to a logging handler
 * rather than back to the caller.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import app.data.FavoriteDao
import app.data.HistoryDao
import app.callbacks.DispatchingCallback
import fileextractor.unzip.archiver.rarfile.remoteconfig.FirebaseRemoteConfigData
import fileextractor.unzip.archiver.rarfile.remoteconfig.RemoteAdSettings
import fileextractor.unzip.archiver.rarfile.room.HistoryDataList
import fileextractor.unzip.archiver.rarfile.room.HistoryTable
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PhotoRepository(
    @JvmField val application: Application,
    @JvmField var context: Context,
    var remoteConfig: FirebaseRemoteConfig,
    @JvmField val favoriteDao: FavoriteDao,
    @JvmField val localDataBase: HistoryDao,
    firebaseAnalytics: FirebaseAnalytics
) {

    var remoteAdSettings = MutableLiveData<RemoteAdSettings>()
    @JvmField
    var ready = true
    val pendingPaths = ArrayList<String>()
    // The screens call the shared selection by these names too; all are the same list.
    @JvmField
    val selectedPaths = pendingPaths
    @JvmField
    val cache = pendingPaths
    @JvmField
    val favoritePaths = pendingPaths
    @JvmField
    val selectionState = pendingPaths
    /**
     * Returns the current remoteAdSettings object, so reassigning that field changes what this
     * getter gives.
     */
    val adSettings: MutableLiveData<RemoteAdSettings>
        get() = remoteAdSettings
    /**
     * Added to both insert launches; replacing it affects only coroutines launched after the
     * change.
     */
    var exceptionHandler = CoroutineErrorHandler()
    /**
     * Delegated preferences DataStore, created lazily on first access under the file name
     * "MY_APP_PREF".
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "MY_APP_PREF")

    val fileList = MutableLiveData<ArrayList<FileInfo>>()


    init {

        // Starts fetching and activating remote values as soon as the repository is built;
        // completion is handled by DispatchingCallback, which receives this repository.
        remoteConfig.fetchAndActivate().addOnCompleteListener(DispatchingCallback(this, 8))

        val sharedPreferences = context.getSharedPreferences("MY_APP_PREF", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()

    }


    /**
     * Reads whichever remote values are active at call time, so a call before the init fetch
     * completes can see older or default values. Gson then maps the JSON string onto
     * RemoteAdSettings.
     */
    fun parseRemoteAdSettings(): RemoteAdSettings {

        val remoteAdSettingString = remoteConfig.getString(FirebaseRemoteConfigData.remoteConfigStingValues)
        val gson = Gson()
        val adValues = gson.fromJson(
            remoteAdSettingString,
            RemoteAdSettings::class.java
        )

        return adValues
    }

    /**
     * Inserts the header row first, then stamps its generated id onto every detail item and
     * inserts the list. Example: if insertHistory returns 42, each item gets primaryKeyFromOther =
     * 42.
     */
    fun insertHistoryAndDetail(tempData: HistoryTable?, historyDataList: ArrayList<HistoryDataList>) {
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            var header: Long? = null
            // Awaiting is what guarantees the header id exists before any detail row is stamped.
            async(Dispatchers.IO + exceptionHandler) { header = localDataBase.insertHistory(tempData) }.await()
                    // If the insert returned no id, the detail list is not written at all.
                    header?.let { id ->
                        historyDataList.forEachIndexed { _, item ->
                            item.primaryKeyFromOther = id.toInt()
                        }

                        localDataBase.insertHistoryList(historyDataList)
                    }


        }
    }

    /**
     * Fire-and-forget insert: the caller gets no row id and is not told whether it failed.
     */
    fun  insertHistory(
        history: HistoryTable?
    ) {
        GlobalScope.launch(Dispatchers.IO + exceptionHandler) {
            localDataBase.insertHistory(history)
        }
    }

    // Logs failures of the background database inserts.
    class CoroutineErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        /**
         * Receives exceptions from the launched inserts because it is part of their context. It
         * only logs and does not rethrow.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("PhotoRepository", "Background database insert failed", exception)
        }
    }

}
