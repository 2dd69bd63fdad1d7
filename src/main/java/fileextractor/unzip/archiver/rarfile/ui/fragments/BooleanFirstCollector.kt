/*
 * Forwards each Boolean a flow emits to DirectoryFragmentTwo by launching a PostFirstFlagCoroutine
 * on the main dispatcher in the given scope; emit returns without waiting for it.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class BooleanFirstCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: DirectoryFragmentTwo
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val enabled = value as Boolean
        scope.launch(Dispatchers.Main, block = PostFirstFlagCoroutine(fragment, enabled, null) as suspend CoroutineScope.() -> Unit)
    }
}
