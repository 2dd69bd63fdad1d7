/*
 * Marks the fragment's radio button as checked and selected. PathInfoLoader launches this on the
 * main dispatcher when every listed item is already among the selected files.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;

/* compiled from: DirectoryFragmentTwo.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$3$3$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class SelectAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // radioButton is read from this fragment when invokeSuspend runs, not when the action is
    // built.
    public final DirectoryFragmentTwo fragment;

    public SelectAction(DirectoryFragmentTwo fragment, kotlin.coroutines.Continuation<? super SelectAction> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // create ignores its first argument and returns a new instance bound to the same fragment.
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new SelectAction(this.fragment, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke runs the block at once, passing Unit as the resumed value.
        return ((SelectAction) (kotlin.coroutines.Continuation) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed Result passed in is rethrown here, before the button changes.
        kotlin.ResultKt.throwOnFailure(obj);
        // Each step rereads radioButton and skips it when null, so a fragment without the button
        // stays unchanged.
        CompoundButton radioButton = this.fragment.radioButton;
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
        View radioView = this.fragment.radioButton;
        if (radioView != null) {
            radioView.setSelected(true);
        }
        return kotlin.Unit.INSTANCE;
    }
}
