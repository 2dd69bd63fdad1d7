/*
 * Marks the fragment's radio button as both checked and selected, in a coroutine body that never
 * suspends. LoadPathInfoCoroutine2 launches it on the main dispatcher when
 * FileUtilsKt.containsAllFiles reports that the listed files are covered by the fragment's
 * selectedFiles. create copies the fragment reference into a fresh instance for each continuation,
 * and invoke runs that instance's invokeSuspend once with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.ResultKt;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$6$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class CheckSelectedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DirectoryFragmentTwo fragment;

    public CheckSelectedCoroutine(DirectoryFragmentTwo directoryFragmentTwo, Continuation<? super CheckSelectedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CheckSelectedCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((CheckSelectedCoroutine) (Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows if the coroutine is resumed with a failure result, so the button
        // is not touched in that case.
        ResultKt.throwOnFailure(obj);
        // Each read of radioButton is null-checked, so a fragment whose button is not set is left
        // as it is instead of throwing.
        CompoundButton radioButton = this.fragment.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
        View radioButton2 = this.fragment.radioButton;
        if (radioButton2 != null) {
            radioButton2.setSelected(true);
        }
        return Unit.INSTANCE;
    }
}
