/*
 * Turns a stream of stored preferences into a stream of Boolean flags read from KEY_OVERWRITE.
 * Collecting it subscribes a wrapping collector to the upstream, so each preferences emission
 * yields exactly one flag.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences.KEY_OVERWRITE
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultTrueFlagFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DefaultTrueFlagCollector(collector))
    }

    private class DefaultTrueFlagCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields true, so an unset preference counts as on; a stored false still
            // passes through unchanged.
            val flag = value[KEY_OVERWRITE] ?: true
            downstream.emit(flag)
        }
    }
}
