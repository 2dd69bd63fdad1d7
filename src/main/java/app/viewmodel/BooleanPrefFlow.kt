/*
 * Maps each Preferences snapshot from src to one Boolean: collect wraps the downstream collector
 * in BooleanPrefCollector, which emits once per upstream snapshot.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow(private val src: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        src.collect(BooleanPrefCollector(downstream))
    }

    class BooleanPrefCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {

            // A missing key reads as null, which is not equal to true, so false is emitted.
            val size = value[FilterPreferences.KEY_SHOW_DATE_TIME] == true



            collector.emit(size)
        }
    }
}
