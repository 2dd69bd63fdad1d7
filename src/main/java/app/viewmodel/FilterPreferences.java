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
import reflect.Property;
import reflection.PropertyReferenceImpl;
import reflection.ReflectionFactory;

/**
 * Keys and DataStore access for the filter preferences.
 */
public final class FilterPreferences {
    public static final DataStoreHolder HOLDER = new DataStoreHolder();
    public final Context context;

    public FilterPreferences(Context context) {
        this.context = context;
    }

    /**
     * One delegate for the "filter_preferences" file; getCounterDataStore reads its instance,
     * lock, migrations and scope.
     */
    public static final PreferenceDataStoreDelegate preferencesDataStore =
            (PreferenceDataStoreDelegate) DataStoreDelegates.preferencesDataStore("filter_preferences");

    public static final class DataStoreHolder {
        public static final Property<Object>[] delegatedProperties = new Property[]{ReflectionFactory.property(new PropertyReferenceImpl(DataStoreHolder.class, "counterDataStore",
                "getCounterDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;"))};

        /**
         * Creates the DataStore on first use, guarded by the delegate's lock.
         */
        public static final DataStore getCounterDataStore(DataStoreHolder holder, Context context) {
            PreferenceDataStoreDelegate delegate = FilterPreferences.preferencesDataStore;
            PreferenceMapStore instance = delegate.instance;
            // The first check is lock-free; the second, inside the lock, lets only one thread
            // build the store.
            if (instance == null) {
                synchronized (delegate.lock) {
                    if (delegate.instance == null) {
                        // Application context, so the store does not keep an activity or other
                        // short-lived context alive.
                        Context applicationContext = context.getApplicationContext();
                        OneArgFunction<Context, List<DataMigration<PreferenceMap>>> produceMigrations = delegate.produceMigrations;
                        // Migrations are produced once, only when the store is first built.
                        List<DataMigration<PreferenceMap>> migrations = produceMigrations.invoke(applicationContext);
                        CoroutineScope scope = delegate.scope;
                        DelegateFileProducer produceFile = new DelegateFileProducer(applicationContext, delegate);
                        PreferenceFileProducer checkedProduceFile = new PreferenceFileProducer(produceFile);
                        androidx.activity.o corruptionHandler = new androidx.activity.o();
                        List initTasks = Lists.listOf(new GetInitializerContinuation(migrations, null));
                        FileDataStore<PreferenceMap> dataStore = new FileDataStore<>(checkedProduceFile, initTasks, corruptionHandler, scope);
                        delegate.instance = new PreferenceMapStore(dataStore);
                    }
                    // Read again inside the lock so a thread that lost the race returns the store
                    // another thread built.
                    instance = delegate.instance;
                }
            }
            return instance;
        }
    }

    /**
     * These strings are the stored names; renaming one leaves earlier saved values unreachable.
     * Keep them exactly as written, including the trailing underscore of "PREF__VIEW_AS_".
     */
    public static final PreferenceMap.Key<Integer> KEY_SELECTED_FORMAT =
            new PreferenceMap.Key<>("PREF__SELECTED_FORMAT");
    /**
     * Each list setting has a separate _DOCUMENTS key, so both lists keep their own format, sort
     * and view choices.
     */
    public static final PreferenceMap.Key<Integer> KEY_SELECTED_FORMAT_DOCUMENTS =
            new PreferenceMap.Key<>("PREF__SELECTED_FORMAT_DOCUMENTS");
    public static final PreferenceMap.Key<Integer> KEY_SELECTED_SORT =
            new PreferenceMap.Key<>("PREF__SELECTED_SORT");

    public static final PreferenceMap.Key<Integer> KEY_SELECTED_SORT_DOCUMENTS =
            new PreferenceMap.Key<>("PREF__SELECTED_SORT_DOCUMENTS");

    public static final PreferenceMap.Key<Integer> KEY_VIEW_AS =
            new PreferenceMap.Key<>("PREF__VIEW_AS_");

    public static final PreferenceMap.Key<Integer> KEY_VIEW_AS_DOCUMENTS =
            new PreferenceMap.Key<>("PREF__VIEW_AS_DOCUMENTS");

    public static final PreferenceMap.Key<String> KEY_SELECTED_FORMAT_STRING =
            new PreferenceMap.Key<>("PREF__SELECTED_FORMAT_STRING");
    public static final PreferenceMap.Key<String> KEY_SELECTED_FORMAT_STRING_DOCUMENTS =
            new PreferenceMap.Key<>("PREF__SELECTED_FORMAT_STRING_DOCUMENTS");

    public static final PreferenceMap.Key<Boolean> KEY_SHOW_DATE_TIME =
            new PreferenceMap.Key<>("PREF_SHOW_DATE_TIME");
    public static final PreferenceMap.Key<Boolean> KEY_SHOW_SIZE =
            new PreferenceMap.Key<>("PREF_SHOW_SIZE");

    public static final PreferenceMap.Key<Boolean> KEY_HIDDEN_FILES =
            new PreferenceMap.Key<>("PREF_HIDDEN_FILES");

    public static final PreferenceMap.Key<Boolean> KEY_THUMBNAILS =
            new PreferenceMap.Key<>("PREF_THUMBNAILS");
    public static final PreferenceMap.Key<Boolean> KEY_OVERWRITE =
            new PreferenceMap.Key<>("PREF_OVERWRITE");

    public static final PreferenceMap.Key<Boolean> KEY_DELETE_AFTER_COMPRESSION =
            new PreferenceMap.Key<>("PREF_DELETE_AFTER_COMPRESSION");
}
