package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences.KEY_HIDDEN_FILES
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one show-hidden-files flag for each preferences snapshot from upstream.
 */
class HiddenFilesFlagFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(HiddenFilesFlagCollector(collector))
    }

    private class HiddenFilesFlagCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key reads as false, so hidden files stay out of the lists by default.
            val flag = value[KEY_HIDDEN_FILES] ?: false
            downstream.emit(flag)
        }
    }
}
