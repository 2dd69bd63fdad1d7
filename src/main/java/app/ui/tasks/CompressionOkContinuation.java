/*
 * Coroutine body that zips the selected paths into the archive chosen on the compression screen.
 * create copies the fragment and the shared path holder into a fresh instance, and invoke runs
 * that instance's invokeSuspend once with Unit. The path list is read from the shared
 * Ref.ObjectRef only when the body runs, so any change made to that holder before then is picked
 * up.
 */
package app.ui.tasks;

import android.content.Context;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;

import java.util.ArrayList;

import archiver.ZipArchive;
import model.ArchiveItem;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment$onCompressOk$2$2", f = "NewCompressionFragment.kt", l = {}, m = "invokeSuspend")
public final class CompressionOkContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewCompressionFragment fragment;
    public final Ref.ObjectRef<ArrayList<String>> selectedPaths;

    public CompressionOkContinuation(NewCompressionFragment fragment, Ref.ObjectRef<ArrayList<String>> selectedPaths, Continuation<? super CompressionOkContinuation> completion) {
        super(2, (Continuation) completion);
        this.fragment = fragment;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CompressionOkContinuation(this.fragment, this.selectedPaths, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CompressionOkContinuation) (Continuation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value this body is resumed with is a failure result, before any work
        // starts.
        ResultKt.throwOnFailure(obj);
        ZipArchive zipArchive = new ZipArchive();
        Context context = this.fragment.getContext();
        // Throws NullPointerException when the fragment has no context, which is the case while it
        // is not attached, so no zip work starts.
        Intrinsics.checkNotNull(context);
        ArrayList<String> arrayList = this.selectedPaths.element;
        NewCompressionFragment newCompressionFragment = this.fragment;
        ArchiveItem compressInfo = newCompressionFragment.compressInfo;
        // A missing compressInfo passes a null archive path instead of failing. The fragment itself
        // is passed as the last argument.
        zipArchive.zipByList(context, arrayList, compressInfo != null ? compressInfo.archivePath : null, newCompressionFragment);
        // No step here suspends, so the coroutine finishes as soon as zipByList returns.
        return Unit.INSTANCE;
    }
}
