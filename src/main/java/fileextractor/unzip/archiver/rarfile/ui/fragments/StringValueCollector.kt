/*
 * Casts each emitted value to String, so a null or non-String value throws inside emit, then
 * launches ClearAndPostPathCoroutine with the fragment on the main dispatcher without waiting.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class StringValueCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: DirectoryFragmentTwo
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val stringValue = value as String
        scope.launch(Dispatchers.Main, block = ClearAndPostPathCoroutine(fragment, stringValue, null) as suspend CoroutineScope.() -> Unit)
    }
}
