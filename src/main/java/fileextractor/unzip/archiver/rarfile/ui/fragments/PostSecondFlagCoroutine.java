/*
 * Writes a captured boolean into the fragment's loadingState holder, in a coroutine body that
 * never suspends. The fragment and flag come from the constructor, and create copies them into a
 * fresh instance bound to the supplied continuation. invoke runs that instance's invokeSuspend
 * once with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$onViewCreated$4$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class PostSecondFlagCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DirectoryFragmentTwo fragment;
    public final boolean flag;

    public PostSecondFlagCoroutine(DirectoryFragmentTwo directoryFragmentTwo, boolean z, Continuation<? super PostSecondFlagCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
        this.flag = z;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored, because the body reads only fragment and flag.
        return (Continuation<Unit>) (Continuation) new PostSecondFlagCoroutine(this.fragment, this.flag, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((PostSecondFlagCoroutine) (kotlin.coroutines.Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the coroutine is resumed with a failure result, so
        // loadingState is left unchanged then.
        kotlin.ResultKt.throwOnFailure(obj);
        // Boolean.valueOf boxes the flag for loadingState.setValue.
        this.fragment.loadingState.setValue(Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
