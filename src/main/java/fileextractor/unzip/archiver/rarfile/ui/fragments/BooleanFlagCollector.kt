package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Note the argument order: SetFlagAndPostCoroutine takes the flag first and the fragment second, unlike
 * the sibling actions.
 */
class BooleanFlagCollector<T>(
    private val scope: CoroutineScope,
    private val fragment: DirectoryFragmentTwo
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val flag = value as Boolean
        scope.launch(Dispatchers.Main, block = SetFlagAndPostCoroutine(flag, fragment, null) as suspend CoroutineScope.() -> Unit)
    }
}
