/*
 * Creates the filter preferences DataStore once and shares it. A delegate built for the name
 * "filter_preferences" holds the single instance and a lock, and getCounterDataStore builds the
 * store on first call from the application context and the delegate's migrations and scope. Later
 * calls return the stored instance without taking the lock.
 */
package app.viewmodel;

import android.content.Context;

import collections.Lists;
import coroutines.CoroutineScope;
import datastore.DataMigration;
import datastore.DataStore;
import datastore.FileDataStore;
import datastore.migration.GetInitializerContinuation;
import delegates.DataStoreDelegates;
import delegates.DelegateFileProducer;
import delegates.PreferenceDataStoreDelegate;
import functions.OneArgFunction;
import java.util.List;
import preferences.PreferenceFileProducer;
import preferences.PreferenceMap;
import preferences.PreferenceMapStore;

// FilterPreferences' library parts: the first commit's compiled copy of datastore-preferences'
// preferencesDataStore delegate (its internal singleton delegate, SingleProcessDataStore and
// DataMigrationInitializer); the compiled FilterPreferences uses the library's own delegate. Kept
// out of the build: excluded-sources.txt.
public final class FilterPreferencesLibraryParts {
    public static final PreferenceDataStoreDelegate preferencesDataStore =
            (PreferenceDataStoreDelegate) DataStoreDelegates.preferencesDataStore("filter_preferences");

    public static final class DataStoreHolder {
        /**
         * Creates the DataStore on first use, guarded by the delegate's lock.
         */
        public static final DataStore getCounterDataStore(DataStoreHolder holder, Context context) {
            PreferenceDataStoreDelegate delegate = FilterPreferences.preferencesDataStore;
            PreferenceMapStore instance = delegate.instance;
            // The unlocked check skips the lock once the store exists; the second check inside the
            // lock stops two threads that both saw null from building two stores.
            if (instance == null) {
                synchronized (delegate.lock) {
                    if (delegate.instance == null) {
                        // The application context is used so the store does not keep an activity
                        // alive.
                        Context applicationContext = context.getApplicationContext();
                        OneArgFunction<Context, List<DataMigration<PreferenceMap>>> produceMigrations = delegate.produceMigrations;
                        List<DataMigration<PreferenceMap>> migrations = produceMigrations.invoke(applicationContext);
                        CoroutineScope scope = delegate.scope;
                        DelegateFileProducer produceFile = new DelegateFileProducer(applicationContext, delegate);
                        PreferenceFileProducer checkedProduceFile = new PreferenceFileProducer(produceFile);
                        androidx.activity.o corruptionHandler = new androidx.activity.o();
                        // The migrations go in as the store's only init task.
                        List initTasks = Lists.listOf(new GetInitializerContinuation(migrations, null));
                        FileDataStore<PreferenceMap> dataStore = new FileDataStore<>(checkedProduceFile, initTasks, corruptionHandler, scope);
                        delegate.instance = new PreferenceMapStore(dataStore);
                    }
                    // Re-read inside the lock, so a thread that lost the race returns the store
                    // the other thread built.
                    instance = delegate.instance;
                }
            }
            return instance;
        }
    }
}
