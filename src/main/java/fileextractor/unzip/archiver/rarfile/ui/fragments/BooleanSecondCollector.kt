package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Same shape as BooleanFirstCollector, but each value is routed to PostSecondFlagCoroutine instead of
 * PostFirstFlagCoroutine.
 */
class BooleanSecondCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: DirectoryFragmentTwo
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val shouldToggle = value as Boolean
        scope.launch(Dispatchers.Main, block = PostSecondFlagCoroutine(fragment, shouldToggle, null) as suspend CoroutineScope.() -> Unit)
    }
}
