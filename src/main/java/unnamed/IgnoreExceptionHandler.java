/*
 * A coroutine exception handler that does nothing with the exceptions it receives. FileViewModel
 * adds it to each load task's context, so a task's failure reaches this handler instead of the
 * default handling.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class IgnoreExceptionHandler extends AbstractCoroutineContextElement
        implements CoroutineExceptionHandler {
    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        // Failures of the loading job are deliberately swallowed.
    }

    public IgnoreExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets coroutines find this element in
        // their context.
        super(CoroutineExceptionHandler.Key);
    }
}
