/*
 * Writes a captured boolean into the fragment's busyState holder, in a coroutine body that never
 * suspends. Each instance keeps the fragment and the flag from its constructor. create repeats
 * them into a fresh instance for the supplied continuation, and invoke runs that instance's
 * invokeSuspend with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$onViewCreated$3$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class PostFirstFlagCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DirectoryFragmentTwo fragment;
    public final boolean flag;

    public PostFirstFlagCoroutine(DirectoryFragmentTwo directoryFragmentTwo, boolean z, Continuation<? super PostFirstFlagCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
        this.flag = z;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored, because the body uses only fragment and flag.
        return (Continuation<Unit>) (Continuation) new PostFirstFlagCoroutine(this.fragment, this.flag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((PostFirstFlagCoroutine) (kotlin.coroutines.Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the coroutine is resumed with a failure result, so
        // busyState is not written in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        // Boolean.valueOf boxes the flag for busyState.setValue.
        this.fragment.busyState.setValue(Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
