/*
 * Reads each emitted value as a Number and narrows it with toInt (a Double loses its fraction),
 * then launches PostPositionCoroutine with the fragment on the main dispatcher without awaiting
 * it.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class IntValueCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: DirectoryFragmentTwo
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val intValue = (value as Number).toInt()
        scope.launch(Dispatchers.Main, block = PostPositionCoroutine(fragment, intValue, null) as suspend CoroutineScope.() -> Unit)
    }
}
