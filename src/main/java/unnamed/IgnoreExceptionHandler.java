package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

import l8.a_2;

public final class IgnoreExceptionHandler extends a_2
        implements CoroutineExceptionHandler {
    @Override
    public final void o0(Throwable exception) {
        // Failures of the loading job are deliberately swallowed.
    }

    public IgnoreExceptionHandler() {
        // The key passed to super lets the coroutine context find this handler.
        super(CoroutineExceptionHandler.a_2.d);
    }
}
