/*
 * Maps each preferences emission to the KEY_THUMBNAILS flag and forwards it downstream. Collection
 * starts only when collect is called.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences.KEY_THUMBNAILS
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ThumbnailsFlagFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ThumbnailsFlagCollector(collector))
    }

    private class ThumbnailsFlagCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key yields false, so thumbnails stay off unless the preference is stored
            // as true.
            val flag = value[KEY_THUMBNAILS] ?: false
            downstream.emit(flag)
        }
    }
}
