/*
 * Coroutine body that tests the list held in listRef against the fragment's selectedFiles. Its
 * scope comes from create or invoke. The radioButton is not touched directly: one child coroutine
 * is launched on Dispatchers.getMain() to set or clear it, so the test runs on whatever dispatcher
 * runs this body, while the view change is dispatched to main. The children run independently and
 * are not awaited, so this body returns before the button changes.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import app.files.browser.FileUtilsKt;

import java.util.ArrayList;

/**
 * Compares listRef.element with selectedFiles when invokeSuspend runs. It then launches the matching CheckedTrue or
 * CheckedFalse coroutine.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$2$2",
        f = "DirectoryFragmentTwo.kt",
        l = {},
        m = "invokeSuspend"
)
public final class LoadPathInfoCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Holds the CoroutineScope receiver; it is null on an instance made only by the constructor,
    // and create and invoke fill it on the copy they build.
    public Object scope;
    // Read through element when the body runs, so a list put into the ref after construction is
    // the one tested.
    public final kotlin.jvm.internal.Ref.ObjectRef<ArrayList<FileInfo>> listRef;
    // Source of selectedFiles and the fragment handed to the child coroutines.
    public final DirectoryFragmentTwo fragment;

    public LoadPathInfoCoroutine(kotlin.jvm.internal.Ref.ObjectRef<ArrayList<FileInfo>> listRef, DirectoryFragmentTwo fragment, kotlin.coroutines.Continuation<? super LoadPathInfoCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.listRef = listRef;
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // scope is filled in by create() or invoke() before invokeSuspend runs, and the button update is launched from
        // it.
        kotlinx.coroutines.CoroutineScope launchScope = (kotlinx.coroutines.CoroutineScope)this.scope;
        // Update the select-all button on the main dispatcher
        if (FileUtilsKt.containsAllFiles(this.listRef.element, this.fragment.selectedFiles)) {
            // Children are built with a null completion; launch supplies their continuation when
            // it starts them.
            kotlinx.coroutines.BuildersKt.launch(launchScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new CheckedTrueCoroutine(this.fragment, null));
        } else {
            kotlinx.coroutines.BuildersKt.launch(launchScope, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new CheckedFalseCoroutine(this.fragment, null));
        }

        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        // The new instance shares listRef and the fragment with this one; only the scope is set
        // per call.
        LoadPathInfoCoroutine coroutine = new LoadPathInfoCoroutine(this.listRef, this.fragment, (kotlin.coroutines.Continuation) completion);
        // Keeps the passed scope so invokeSuspend can launch child work in it.
        coroutine.scope = value;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadPathInfoCoroutine coroutine = new LoadPathInfoCoroutine(this.listRef, this.fragment, (kotlin.coroutines.Continuation) completion);
        // invoke casts the scope to CoroutineScope here, while create stores it as given; both end
        // up in the same field.
        coroutine.scope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Runs the body directly on the new instance and returns Unit at once.
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
