/*
 * Collector that turns each Preferences snapshot into the Int stored under
 * KEY_SELECTED_FORMAT_DOCUMENTS and emits it to downstream.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences
import kotlinx.coroutines.flow.FlowCollector

class ThumbnailSizeMapper(private val downstream: FlowCollector<Int>) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {

        // If the key is absent, 1 is emitted.
        val size = value[FilterPreferences.KEY_SELECTED_FORMAT_DOCUMENTS] ?: 1



        downstream.emit(size)
    }
}
