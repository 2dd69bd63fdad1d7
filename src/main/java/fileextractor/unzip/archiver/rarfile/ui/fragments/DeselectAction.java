/*
 * Clears the fragment's radio button as a suspend block that takes two arguments. PathInfoLoader
 * launches it on the main dispatcher when not every listed item is among the selected files. It
 * then unchecks and deselects the button if the fragment has one.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.CompoundButton;

/* compiled from: DirectoryFragmentTwo.kt */
@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$3$3$2", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class DeselectAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // The radioButton field is read from this fragment when invokeSuspend runs; each instance made
    // by create keeps the same fragment.
    public final DirectoryFragmentTwo fragment;

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is not used, so no scope is stored here.
        return (Continuation<Unit>) (Continuation) new DeselectAction(this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DeselectAction) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public DeselectAction(DirectoryFragmentTwo fragment, Continuation<? super DeselectAction> continuation) {
        // Arity 2 matches Function2: a receiver and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        CompoundButton radioButton = this.fragment.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(false);
        }
        // radioButton is read again and null-checked on its own, so a missing button leaves both
        // steps without effect.
        View radioView = this.fragment.radioButton;
        if (radioView != null) {
            radioView.setSelected(false);
        }
        return Unit.INSTANCE;
    }
}
