/*
 * Maps each Preferences snapshot from src to one String: collect wraps downstream in
 * SortOrderCollector, which reads KEY_SELECTED_FORMAT_STRING.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SortOrderFlow(private val src: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(downstream: FlowCollector<String>) {
        src.collect(SortOrderCollector(downstream))
    }

    class SortOrderCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {

            // When nothing is stored, "BY_DATEDESCENDING" is emitted, so downstream always
            // receives a non-null value.
            val size = value[FilterPreferences.KEY_SELECTED_FORMAT_STRING] ?: "BY_DATEDESCENDING"



            collector.emit(size)
        }
    }
}
