/*
 * Collector that forwards one Int to downstream for each Preferences snapshot it receives.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences
import kotlinx.coroutines.flow.FlowCollector

class GridSizeMapper(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // If the key is absent, 1 is emitted.
        val size = value[FilterPreferences.KEY_SELECTED_FORMAT] ?: 1



        downstream.emit(size)
    }
}
