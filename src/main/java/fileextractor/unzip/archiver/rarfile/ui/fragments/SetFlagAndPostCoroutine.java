/*
 * Stores a captured boolean in the static DirectoryFragmentTwo.isFiltering and mirrors it into the
 * captured fragment's showHiddenLiveData, in a coroutine body that never suspends. The static
 * field is shared by every DirectoryFragmentTwo, while showHiddenLiveData belongs only to the
 * captured fragment. create carries flag and fragment into a fresh instance, and invoke runs it
 * with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$onViewCreated$9$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class SetFlagAndPostCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final boolean flag;
    public final DirectoryFragmentTwo fragment;

    public SetFlagAndPostCoroutine(boolean z, DirectoryFragmentTwo directoryFragmentTwo, Continuation<? super SetFlagAndPostCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.flag = z;
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Argument order here is flag first, then fragment, matching the constructor and unlike
        // the sibling coroutines.
        return (Continuation<Unit>) (Continuation) new SetFlagAndPostCoroutine(this.flag, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((SetFlagAndPostCoroutine) (kotlin.coroutines.Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The static field is written before setValue, so any code run by setValue that reads
        // isFiltering already sees the new value.
        DirectoryFragmentTwo.isFiltering = this.flag;
        this.fragment.showHiddenLiveData.setValue(Boolean.valueOf(this.flag));
        return Unit.INSTANCE;
    }
}
