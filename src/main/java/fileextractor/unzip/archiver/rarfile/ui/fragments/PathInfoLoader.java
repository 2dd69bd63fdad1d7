/*
 * Works out, on the default dispatcher where FileListUpdater launches it, whether the radio button
 * should show every listed item as selected. It then hands the view change to SelectAction or
 * DeselectAction on the main dispatcher. When launch starts it, create receives the launching
 * scope, which becomes the parent of that follow-up task.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import app.files.browser.FileUtilsKt;

import java.util.ArrayList;

/* compiled from: DirectoryFragmentTwo.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$1$3$3", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class PathInfoLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Set in create() from the first argument, and used in invokeSuspend() as the scope for the follow-up task.
    public Object scope;
    public final DirectoryFragmentTwo fragment;
    // This holder is shared with FileListUpdater. Its element is read when invokeSuspend runs, not
    // when the loader is built.
    public final kotlin.jvm.internal.Ref.ObjectRef<ArrayList<FileInfo>> fileItems;

    public PathInfoLoader(kotlin.jvm.internal.Ref.ObjectRef<ArrayList<FileInfo>> fileItems, DirectoryFragmentTwo fragment, kotlin.coroutines.Continuation<? super PathInfoLoader> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fileItems = fileItems;
        this.fragment = fragment;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // Each start gets a new instance with its own scope, while the holder and fragment are
        // shared.
        PathInfoLoader pathInfoLoader = new PathInfoLoader(this.fileItems, this.fragment, (kotlin.coroutines.Continuation) continuation);
        pathInfoLoader.scope = obj;
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) pathInfoLoader;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PathInfoLoader) (kotlin.coroutines.Continuation) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    // Checks the radio button only if containsAllFiles finds every listed item among
    // selectedFiles, and unchecks it otherwise. The list is the one filled in by the updater
    // before this was started.
    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The cast assumes create received a CoroutineScope, which launch supplies as the
        // receiver.
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) this.scope;
        if (FileUtilsKt.containsAllFiles(this.fileItems.element, this.fragment.selectedFiles)) {
            // Both branches launch on the main dispatcher with eventHandler in the context,
            // because the follow-up tasks touch the button.
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlinx.coroutines.Dispatchers.getMain().plus(this.fragment.eventHandler), kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectAction(this.fragment, null));
        } else {
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, kotlinx.coroutines.Dispatchers.getMain().plus(this.fragment.eventHandler), kotlinx.coroutines.CoroutineStart.DEFAULT, new DeselectAction(this.fragment, null));
        }
        return kotlin.Unit.INSTANCE;
    }
}
