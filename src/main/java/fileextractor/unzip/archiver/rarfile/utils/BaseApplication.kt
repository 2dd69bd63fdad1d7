/*
 * Prepares process-wide state when the app starts. Remote Config is set up first in onCreate, and
 * Koin is started afterwards with a single module that wires repositories, Room DAOs and view
 * models. MultiDex is installed in attachBaseContext, which runs before onCreate. WorkManager gets
 * its configuration from this class through the Provider interface, and the companion flags hold
 * UI state that several screens share.
 */
package fileextractor.unzip.archiver.rarfile.utils

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.work.Configuration as WorkConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import core.ArchiveViewModel
import app.viewmodel.FilterPreferences
import app.viewmodel.MainViewModel
import app.viewmodel.PhotoRepository
import core.StorageRepository
import app.data.FavoriteDao
import app.data.HistoryDao
import fileextractor.unzip.archiver.rarfile.remoteconfig.FirebaseRemoteConfigData
import fileextractor.unzip.archiver.rarfile.room.LocalDatabase
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.dsl.module
import unnamed.FileViewModel

class BaseApplication : Application(), WorkConfiguration.Provider {

    /**
     * Each single entry is built once, on first request, and then shared for the whole process.
     * Each viewModel entry is built per owner, and every get() inside is resolved by parameter
     * type from the entries declared here.
     */
    private val appModule = module {
        single<FirebaseRemoteConfig> { FirebaseRemoteConfig.getInstance() }
        single<PhotoRepository> { PhotoRepository(androidApplication(), androidContext(), get(), get(), get(), get()) }
        single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }
        single<StorageRepository> { StorageRepository(androidContext()) }
        single<LocalDatabase> { LocalDatabase.getInstance(androidContext()) }
        // Both DAOs come from the one LocalDatabase single, so they share the same database
        // instance.
        single<FavoriteDao> { get<LocalDatabase>().favoriteDao() }
        single<HistoryDao> { get<LocalDatabase>().historyDao() }
        single<FilterPreferences> { FilterPreferences(androidContext()) }
        viewModel<MainViewModel> { MainViewModel(get(), get()) }
        viewModel<FileViewModel> { FileViewModel() }
        viewModel<ArchiveViewModel> { ArchiveViewModel(get()) }
    }

    // WorkManager only logs errors
    override fun getWorkManagerConfiguration(): WorkConfiguration {
        return WorkConfiguration.Builder()
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate and before any class from a secondary
        // dex is loaded.
        MultiDex.install(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate() {
        super.onCreate()
        // Every start passes here (a share or an archive opened with the app skips Splash), before
        // the repository is built, so its fetch reads the key and the app's defaults.
        FirebaseRemoteConfigData().init(this)

        startKoin {
            // androidContext must be registered before any definition calls androidContext() or
            // androidApplication(), or resolving those entries fails.
            androidContext(this@BaseApplication)
            modules(appModule)
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    /**
     * These fields are static and live for the whole process, and they reset to false when the
     * process is recreated.
     */
    companion object {
        var initialized = false

        // True while MainActivity shows a destination other than directoryFragment.
        var isAwayFromHome = false

        // Written by ExtractOperationsFragment.
        @JvmField
        var isSheetOpen = false
    }
}
