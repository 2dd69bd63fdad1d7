/*
 * Context element keyed as CoroutineExceptionHandler: placed in a scope's context, it receives
 * uncaught exceptions from coroutines launched there, replacing the default handling.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Swallows uncaught coroutine exceptions.
class ExceptionLogger : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
