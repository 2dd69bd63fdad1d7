/*
 * Maps each Preferences snapshot from src to one Int: collect wraps downstream in
 * IntPrefCollector, which reads KEY_VIEW_AS once per snapshot.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow(private val src: Flow<Preferences>) : Flow<Int> {

    override suspend fun collect(downstream: FlowCollector<Int>) {
        src.collect(IntPrefCollector(downstream))
    }

    class IntPrefCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {

            // If the key was never written, the lookup gives null and 0 is emitted instead.
            val size = value[FilterPreferences.KEY_VIEW_AS] ?: 0



            collector.emit(size)
        }
    }
}
