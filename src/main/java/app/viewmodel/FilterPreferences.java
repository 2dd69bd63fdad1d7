/*
 * Holds the preference keys and exposes settings from the single "filter_preferences" DataStore as
 * Flows of integers. Each getter fetches the store through DataStoreHolder with the held context.
 * It wraps the store's data in a Flow that maps every Preferences snapshot as it is collected, so
 * nothing is read until a collector starts. The edit blocks in this package write these keys, and
 * active flows then see the updated snapshot. Store work runs in a scope on the IO dispatcher with
 * a SupervisorJob, so one failing child does not cancel the scope.
 */
package app.viewmodel;

import android.content.Context;

import java.util.Collections;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Keys and DataStore access for the filter preferences.
 */
public final class FilterPreferences {
    /**
     * Passed as the holder argument by every getter here.
     */
    public static final DataStoreHolder HOLDER = new DataStoreHolder();
    /**
     * The context handed to the delegate each time a getter looks up the store.
     */
    public final Context context;

    public FilterPreferences(Context context) {
        this.context = context;
    }

    // The stored sort choices of the sort / view sheet, read back as flows (unset: by 1 = date,
    // order 1 = descending, as the lists' unset sort BY_DATEDESCENDING).
    public final Flow<Integer> getInternalStorageSortBy() {
        // The store is looked up when the flow is built, but its data is read only on collect, and
        // each collect starts its own collection.
        final Flow<Preferences> data = DataStoreHolder.getCounterDataStore(HOLDER, context).getData();
        return new Flow<Integer>() {
            @Override
            public Object collect(FlowCollector<? super Integer> collector, Continuation<? super Unit> continuation) {
                // The downstream collector is wrapped in a GridSizeMapper, which receives every
                // snapshot; what reaches the collector is up to that mapper.
                return data.collect(new GridSizeMapper((FlowCollector<Integer>) collector), continuation);
            }
        };
    }

    public final Flow<Integer> getDocumentSortBy() {
        final Flow<Preferences> data = DataStoreHolder.getCounterDataStore(HOLDER, context).getData();
        return new Flow<Integer>() {
            @Override
            public Object collect(FlowCollector<? super Integer> collector, Continuation<? super Unit> continuation) {
                // Same shape as the main-list getter, but snapshots go through ThumbnailSizeMapper
                // instead.
                return data.collect(new ThumbnailSizeMapper((FlowCollector<Integer>) collector), continuation);
            }
        };
    }

    public final Flow<Integer> getInternalStorageOrder() {
        // Reads KEY_SELECTED_SORT, the key that SetFormatCoroutine fills from its sortIndex.
        return intFlow(KEY_SELECTED_SORT);
    }

    public final Flow<Integer> getDocumentOrder() {
        // Reads KEY_SELECTED_SORT_DOCUMENTS, filled from SetFormatDocumentsCoroutine's
        // documentsSortIndex.
        return intFlow(KEY_SELECTED_SORT_DOCUMENTS);
    }

    // One value per preferences snapshot: the key's value, or 1 (descending) when it is unset.
    private Flow<Integer> intFlow(final Preferences.Key<Integer> key) {
        final Flow<Preferences> data = DataStoreHolder.getCounterDataStore(HOLDER, context).getData();
        return new Flow<Integer>() {
            @Override
            public Object collect(final FlowCollector<? super Integer> collector, Continuation<? super Unit> continuation) {
                // Mapping happens inside the upstream collect, so each emit suspends the store's
                // collection until the downstream collector has taken the value.
                return data.collect(new FlowCollector<Preferences>() {
                    @Override
                    public Object emit(Preferences value, Continuation<? super Unit> emitContinuation) {
                        Integer stored = value.get(key);
                        // Only a missing key (null) becomes 1; a stored 0 passes through as 0, so
                        // 0 is not treated as unset.
                        return collector.emit(stored != null ? stored : 1, emitContinuation);
                    }
                }, continuation);
            }
        };
    }

    /**
     * One delegate for the "filter_preferences" file (default corruption handler, migrations and
     * scope); getCounterDataStore reads the store through it.
     */
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> preferencesDataStore =
            PreferenceDataStoreDelegateKt.preferencesDataStore("filter_preferences", null,
                    appContext -> Collections.emptyList(),
                    CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));

    /**
     * Gives Java access to the delegated Kotlin property: the delegate's getValue needs a
     * KProperty, supplied from delegatedProperties.
     */
    public static final class DataStoreHolder {
        /**
         * Holds a single entry, a reflective reference to the counterDataStore property, which the
         * delegate receives on every lookup.
         */
        public static final KProperty<?>[] delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(DataStoreHolder.class, "counterDataStore",
                "getCounterDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0))};

        /**
         * Creates the DataStore on first use. The delegate guards it with its lock, builds it
         * once on the application context and hands the same store to every later call.
         */
        public static final DataStore<Preferences> getCounterDataStore(DataStoreHolder holder, Context context) {
            return FilterPreferences.preferencesDataStore.getValue(context, delegatedProperties[0]);
        }
    }

    /**
     * These strings are the names in the stored file; renaming one leaves old values under the old
     * name, and reads fall back to their defaults.
     */
    public static final Preferences.Key<Integer> KEY_SELECTED_FORMAT =
            PreferencesKeys.intKey("PREF__SELECTED_FORMAT");
    public static final Preferences.Key<Integer> KEY_SELECTED_FORMAT_DOCUMENTS =
            PreferencesKeys.intKey("PREF__SELECTED_FORMAT_DOCUMENTS");
    /**
     * Written from SetFormatCoroutine's sortIndex and read back by getInternalStorageOrder.
     */
    public static final Preferences.Key<Integer> KEY_SELECTED_SORT =
            PreferencesKeys.intKey("PREF__SELECTED_SORT");

    /**
     * Written from SetFormatDocumentsCoroutine's documentsSortIndex and read by getDocumentOrder.
     */
    public static final Preferences.Key<Integer> KEY_SELECTED_SORT_DOCUMENTS =
            PreferencesKeys.intKey("PREF__SELECTED_SORT_DOCUMENTS");

    /**
     * Main-list view mode, written in the same edit as that list's format and sort.
     */
    public static final Preferences.Key<Integer> KEY_VIEW_AS =
            PreferencesKeys.intKey("PREF__VIEW_AS_");

    public static final Preferences.Key<Integer> KEY_VIEW_AS_DOCUMENTS =
            PreferencesKeys.intKey("PREF__VIEW_AS_DOCUMENTS");

    /**
     * Text form of the format, written alongside the integer format index in the same edit.
     */
    public static final Preferences.Key<String> KEY_SELECTED_FORMAT_STRING =
            PreferencesKeys.stringKey("PREF__SELECTED_FORMAT_STRING");
    public static final Preferences.Key<String> KEY_SELECTED_FORMAT_STRING_DOCUMENTS =
            PreferencesKeys.stringKey("PREF__SELECTED_FORMAT_STRING_DOCUMENTS");

    /**
     * Written by EnableBeepCoroutine with its enabled flag.
     */
    public static final Preferences.Key<Boolean> KEY_SHOW_DATE_TIME =
            PreferencesKeys.booleanKey("PREF_SHOW_DATE_TIME");
    public static final Preferences.Key<Boolean> KEY_SHOW_SIZE =
            PreferencesKeys.booleanKey("PREF_SHOW_SIZE");

    public static final Preferences.Key<Boolean> KEY_HIDDEN_FILES =
            PreferencesKeys.booleanKey("PREF_HIDDEN_FILES");

    public static final Preferences.Key<Boolean> KEY_THUMBNAILS =
            PreferencesKeys.booleanKey("PREF_THUMBNAILS");
    /**
     * Written by EnableOverwriteConfirmationCoroutine.
     */
    public static final Preferences.Key<Boolean> KEY_OVERWRITE =
            PreferencesKeys.booleanKey("PREF_OVERWRITE");

    /**
     * Written by EnableDeleteAfterCompressionCoroutine.
     */
    public static final Preferences.Key<Boolean> KEY_DELETE_AFTER_COMPRESSION =
            PreferencesKeys.booleanKey("PREF_DELETE_AFTER_COMPRESSION");
}
