/*
 * Coroutine body for DirectoryFragmentTwo that runs an ExtractTask with two arguments: the
 * captured file's path and the fragment's current directory. Nothing in the body suspends, so it
 * completes within one call and yields Unit.
 */
package app.ui.tasks;

import android.content.Context;

import app.fileutil.ExtractTask;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import java.io.File;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$showCopyMoveView$1$1", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class ShowCopyMoveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DirectoryFragmentTwo fragment;

    public final File file;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {

        // The coroutine scope argument is ignored; a new instance tied to the supplied
        // continuation executes the body directly.
        ShowCopyMoveCoroutine coroutine = new ShowCopyMoveCoroutine(this.fragment, this.file, (Continuation) continuation2);
        Unit unitValue = Unit.INSTANCE;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        // A failed resume value is rethrown here, so the task is never started on error.
        ResultKt.throwOnFailure(obj);
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        ExtractTask extractTask = new ExtractTask(requireContext, fragment, false);
        // Only two elements, the path and then the current directory; ShowArchiveCoroutine passes
        // a third, empty one.
        String[] strArr = new String[2];
        strArr[0] = file.getPath();
        // currentPath is read when the body runs, not when the coroutine was created, so a
        // directory change in between is reflected.
        strArr[1] = fragment.currentPath;
        extractTask.execute(strArr);
        return Unit.INSTANCE;
    }

    public ShowCopyMoveCoroutine(DirectoryFragmentTwo directoryFragmentTwo, File file2, Continuation<? super ShowCopyMoveCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.fragment = directoryFragmentTwo;
        this.file = file2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {

        // Returns a copy holding the same fragment and file for the new continuation; the receiver
        // argument is unused.
        return (Continuation<Unit>) (Continuation) new ShowCopyMoveCoroutine(this.fragment, this.file, (Continuation) continuation2);
    }
}
