/*
 * Maps each preferences emission to the KEY_DELETE_AFTER_COMPRESSION flag and forwards it
 * downstream. Nothing is read until collect is called, and each upstream emission produces one
 * Boolean.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences.KEY_DELETE_AFTER_COMPRESSION
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteAfterCompressionFlagFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DeleteAfterCompressionFlagCollector(collector))
    }

    private class DeleteAfterCompressionFlagCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An unset key yields false, so files are kept unless the preference was explicitly
            // stored as true.
            val flag = value[KEY_DELETE_AFTER_COMPRESSION] ?: false
            downstream.emit(flag)
        }
    }
}
