/*
 * Coroutine body that sets both the checked and the selected state of the fragment's radioButton,
 * skipping each step on its own when the button is null. LoadPathInfoCoroutine launches it on the
 * main dispatcher when its list test passes. It mirrors CheckedFalseCoroutine with true in place
 * of false.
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
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$2$2$1",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class CheckedTrueCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose radioButton is read at each step, not kept from construction.
    public final DirectoryFragmentTwo fragment;

    public CheckedTrueCoroutine(DirectoryFragmentTwo fragment, Continuation<? super CheckedTrueCoroutine> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any view is touched.
        ResultKt.throwOnFailure(result);
        CompoundButton button = this.fragment.radioButton;
        if (button != null) {
            button.setChecked(true);
        }

        // Read again and null-checked again before setSelected, apart from the setChecked step.
        button = this.fragment.radioButton;
        if (button != null) {
            button.setSelected(true);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is not kept; only the fragment is passed to the new instance.
        return (Continuation<Unit>) (Continuation) new CheckedTrueCoroutine(this.fragment, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Runs the body at once on a new instance; with no suspension points it ends within this
        // call.
        CheckedTrueCoroutine coroutine = new CheckedTrueCoroutine(this.fragment, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
