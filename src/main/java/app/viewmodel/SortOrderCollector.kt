/*
 * Reads the document sort order from each preferences emission and forwards it to the wrapped
 * collector.
 */
package app.viewmodel

import androidx.datastore.preferences.core.Preferences
import app.viewmodel.FilterPreferences.KEY_SELECTED_FORMAT_STRING_DOCUMENTS
import kotlinx.coroutines.flow.FlowCollector

class SortOrderCollector(private val upstream: FlowCollector<String>) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // An absent key falls back to "BY_DATEDESCENDING", so an unset preference sorts by date
        // descending.
        val sortOrder = value[KEY_SELECTED_FORMAT_STRING_DOCUMENTS] ?: "BY_DATEDESCENDING"
        upstream.emit(sortOrder)
    }


}
