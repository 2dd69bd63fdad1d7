/*
 * Runs existsByPath for fileId on Dispatchers.IO, then passes the result to callback back in the
 * calling coroutine.
 */
package app.viewmodel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.isExistAction(
    viewModel: MainViewModel,
    callback: (Boolean) -> Unit,
    resultHolder: Ref.BooleanRef,
    fileId: String,
) {
    async(Dispatchers.IO + viewModel.exceptionHandler) {
        resultHolder.element = viewModel.repository.favoriteDao.existsByPath(fileId)
    }.await()
    // This line runs only after await returns, and resultHolder carries the value out of the async
    // block.
    callback(resultHolder.element)
}
