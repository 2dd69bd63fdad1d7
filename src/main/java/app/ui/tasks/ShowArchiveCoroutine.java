/*
 * Coroutine body for DirectoryFragmentTwo that builds an ExtractTask for the fragment. It runs the
 * task with the captured file's path, the fragment's current path and an empty third argument.
 * There are no suspension points, so invoke runs the whole body at once and returns Unit.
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

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo$showCopyMoveView$1$2", f = "DirectoryFragmentTwo.kt", l = {}, m = "invokeSuspend")
public final class ShowArchiveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DirectoryFragmentTwo fragment;

    public final File file;

    @Override
    public final Object invoke(Object coroutineScope, Object continuation2) {

        // A fresh instance bound to the caller's continuation runs the body; the scope argument is
        // not used.
        ShowArchiveCoroutine coroutine = new ShowArchiveCoroutine(this.fragment, this.file, (Continuation) continuation2);
        Unit unitValue = Unit.INSTANCE;
        coroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        // Rethrows if the resumed value carries a failure, before any task is created.
        ResultKt.throwOnFailure(obj);
        Context requireContext = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // The false flag is passed through unchanged to ExtractTask.
        ExtractTask archiveTask = new ExtractTask(requireContext, fragment, false);
        String[] strArr = new String[3];
        strArr[0] = file.getPath();
        strArr[1] = fragment.currentPath;
        // The third element is empty; the two-element array in ShowCopyMoveCoroutine is the only
        // other difference between the two classes.
        strArr[2] = "";
        archiveTask.execute(strArr);
        return Unit.INSTANCE;
    }

    public ShowArchiveCoroutine(DirectoryFragmentTwo directoryFragmentTwo, File file2, Continuation<? super ShowArchiveCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.fragment = directoryFragmentTwo;
        this.file = file2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {

        // Builds a new instance for the given continuation with the same fragment and file; obj is
        // ignored.
        return (Continuation<Unit>) (Continuation) new ShowArchiveCoroutine(this.fragment, this.file, (Continuation) continuation2);
    }
}
