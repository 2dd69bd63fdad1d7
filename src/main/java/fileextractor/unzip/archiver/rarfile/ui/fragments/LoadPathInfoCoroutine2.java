/*
 * Decides whether the fragment's radio button should show the "all selected" state for a listing,
 * then hands the UI change to a child coroutine. It asks FileUtilsKt.containsAllFiles whether
 * fileList is covered by the fragment's selectedFiles. It launches CheckSelectedCoroutine on a
 * true result and UncheckSelectedCoroutine otherwise. Both are launched in the captured scope on
 * the main dispatcher combined with the fragment's eventHandler. The test runs on whatever
 * dispatcher started this coroutine, and only the button update moves to main.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import app.files.browser.FileUtilsKt;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$loadPathInfo$6$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class LoadPathInfoCoroutine2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Holds the CoroutineScope passed to create; invokeSuspend reads it back, so the child
    // launches belong to this coroutine's scope.
    public Object scope;
    public final List<FileInfo> fileList;
    public final DirectoryFragmentTwo fragment;

    public LoadPathInfoCoroutine2(List<FileInfo> list, DirectoryFragmentTwo directoryFragmentTwo, Continuation<? super LoadPathInfoCoroutine2> continuation) {
        super(2, (Continuation) continuation);
        this.fileList = list;
        this.fragment = directoryFragmentTwo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoadPathInfoCoroutine2 loadPathInfoCoroutine2 = new LoadPathInfoCoroutine2(this.fileList, this.fragment, (Continuation) continuation);
        // invoke relies on this step, because invokeSuspend takes its scope from this field and
        // not from its own argument.
        loadPathInfoCoroutine2.scope = obj;
        return (Continuation<Unit>) (Continuation) loadPathInfoCoroutine2;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation2) {
        return ((LoadPathInfoCoroutine2) (kotlin.coroutines.Continuation) create(coroutineScope, (Continuation<?>) continuation2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Check or uncheck the radio button on the main dispatcher
        if (FileUtilsKt.containsAllFiles(this.fileList, this.fragment.selectedFiles)) {
            // Both branches use the same context and start mode; only the child body differs, so
            // the check and uncheck paths stay mirror images.
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, Dispatchers.getMain().plus(this.fragment.eventHandler), kotlinx.coroutines.CoroutineStart.DEFAULT, new CheckSelectedCoroutine(this.fragment, null));
        } else {
            kotlinx.coroutines.BuildersKt.launch(coroutineScope, Dispatchers.getMain().plus(this.fragment.eventHandler), kotlinx.coroutines.CoroutineStart.DEFAULT, new UncheckSelectedCoroutine(this.fragment, null));
        }
        // Returns at once without waiting for the launched child, so the button may change after
        // this coroutine has already finished.
        return Unit.INSTANCE;
    }
}
