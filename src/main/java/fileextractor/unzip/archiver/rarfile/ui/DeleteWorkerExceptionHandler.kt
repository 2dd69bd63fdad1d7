/*
 * Coroutine exception handler for DeleteWorker that responds to any uncaught exception by clearing
 * the worker's notifications, so a failed background step never leaves a stale ongoing
 * notification behind.
 */
package fileextractor.unzip.archiver.rarfile.ui

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DeleteWorkerExceptionHandler(private val worker: DeleteWorker) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        try {
            // Wrapped in its own try so that the handler cannot throw while handling.
            worker.notificationManager.cancelAll()
        } catch (e: Exception) {
            // Failures while clearing the notifications are ignored
        }
    }
}
