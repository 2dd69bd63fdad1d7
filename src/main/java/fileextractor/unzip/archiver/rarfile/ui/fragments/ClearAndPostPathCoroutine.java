/*
 * Empties the fragment's allFiles list and then posts a captured path to its pathData holder, in a
 * coroutine body that never suspends. The fragment and path come from the constructor, create
 * carries both into a fresh instance for each continuation, and invoke runs that instance's
 * invokeSuspend with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$onViewCreated$8$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class ClearAndPostPathCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DirectoryFragmentTwo fragment;
    public final String path;

    public ClearAndPostPathCoroutine(DirectoryFragmentTwo directoryFragmentTwo, String str, Continuation<? super ClearAndPostPathCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
        this.path = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The scope argument is dropped, because the body only needs fragment and path.
        return (Continuation<Unit>) (Continuation) new ClearAndPostPathCoroutine(this.fragment, this.path, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((ClearAndPostPathCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // postValue hands the path to observers later on the main thread, and the clear runs
        // first, so by then allFiles holds no entries from the previous path.
        this.fragment.allFiles.clear();
        this.fragment.pathData.postValue(this.path);
        return Unit.INSTANCE;
    }
}
