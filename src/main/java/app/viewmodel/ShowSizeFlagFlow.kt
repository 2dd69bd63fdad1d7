/*
 * Maps each preferences emission to the KEY_SHOW_SIZE flag and forwards it downstream, one Boolean
 * per emission, once collected.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences.KEY_SHOW_SIZE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ShowSizeFlagFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ShowSizeFlagCollector(collector))
    }

    private class ShowSizeFlagCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key yields false, so sizes stay hidden until the preference is stored as
            // true.
            val flag = value[KEY_SHOW_SIZE] ?: false
            downstream.emit(flag)
        }
    }
}
