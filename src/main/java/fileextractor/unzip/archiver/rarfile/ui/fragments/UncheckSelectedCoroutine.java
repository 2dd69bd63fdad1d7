/*
 * Clears both the checked and the selected state of the fragment's radio button, in a coroutine
 * body that never suspends. LoadPathInfoCoroutine2 launches it on the main dispatcher when
 * FileUtilsKt.containsAllFiles reports that the listed files are not all in the fragment's
 * selectedFiles. create copies the fragment reference into a fresh instance for each continuation,
 * and invoke runs that instance's invokeSuspend once with Unit.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$6$1$2", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class UncheckSelectedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final DirectoryFragmentTwo fragment;

    public UncheckSelectedCoroutine(DirectoryFragmentTwo directoryFragmentTwo, Continuation<? super UncheckSelectedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UncheckSelectedCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((UncheckSelectedCoroutine) (kotlin.coroutines.Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the coroutine is resumed with a failure result, so the
        // button keeps its state in that case.
        kotlin.ResultKt.throwOnFailure(obj);
        // Each read of radioButton is null-checked, so a fragment without a button is skipped
        // instead of throwing.
        CompoundButton radioButton = this.fragment.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(false);
        }
        View radioButton2 = this.fragment.radioButton;
        if (radioButton2 != null) {
            radioButton2.setSelected(false);
        }
        return Unit.INSTANCE;
    }
}
