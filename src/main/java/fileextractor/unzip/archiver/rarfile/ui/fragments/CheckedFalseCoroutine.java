/*
 * Coroutine body that clears both the checked and the selected state of the fragment's
 * radioButton, skipping each step on its own when the button is null. LoadPathInfoCoroutine
 * launches it on the main dispatcher when its list test fails. The body has no suspension points,
 * so it finishes within a single call.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

@DebugMetadata(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$2$2$2",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CheckedFalseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose radioButton is changed; the field is read again at each step instead of being
    // kept.
    public final DirectoryFragmentTwo fragment;

    public CheckedFalseCoroutine(DirectoryFragmentTwo fragment, Continuation<? super CheckedFalseCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in on resume, so the button is changed only on a normal start.
        ResultKt.throwOnFailure(result);
        CompoundButton button = this.fragment.radioButton;
        if (button != null) {
            button.setChecked(false);
        }

        // Read again for the second call, with its own null check.
        button = this.fragment.radioButton;
        if (button != null) {
            button.setSelected(false);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh instance for the given continuation; the value argument is ignored
        // because the body needs only the fragment.
        return (Continuation<Unit>) (Continuation) new CheckedFalseCoroutine(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body directly on a new instance and returns Unit, without going through create.
        CheckedFalseCoroutine coroutine = new CheckedFalseCoroutine(this.fragment, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
