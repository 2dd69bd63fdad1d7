/*
 * Publishes a captured int into the fragment's countData holder, in a coroutine body that never
 * suspends. The fragment and position come from the constructor, and create carries them into a
 * fresh instance for each continuation. invoke then runs that instance's invokeSuspend with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$onViewCreated$2$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class PostPositionCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DirectoryFragmentTwo fragment;
    public final int position;

    public PostPositionCoroutine(DirectoryFragmentTwo directoryFragmentTwo, int i, Continuation<? super PostPositionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
        this.position = i;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is dropped, since the body needs only fragment and position.
        return (Continuation<Unit>) (Continuation) new PostPositionCoroutine(this.fragment, this.position, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((PostPositionCoroutine) (kotlin.coroutines.Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the coroutine is resumed with a failure result, so
        // countData keeps its old value in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        // The int is boxed to an Integer before it is handed to countData.setValue.
        this.fragment.countData.setValue(new Integer(this.position));
        return Unit.INSTANCE;
    }
}
