/*
 * A coroutine body that starts zip compression for the new-compression screen. It drops any
 * earlier task reference on the fragment and builds a ZipArchive. It then zips the paths in the
 * shared holder to the archive path from the fragment's compressInfo, passing the fragment as the
 * last argument. Finally it stores the archive as the fragment's compressTask. Nothing suspends,
 * so invoke runs the whole body at once and returns Unit.
 */
package app.ui.tasks;

import android.content.Context;

import model.ArchiveItem;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import archiver.ZipArchive;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment$onCompressOk$2$1", f = "NewCompressionFragment.kt", l = {}, m = "invokeSuspend")
public final class OnCompressOkCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NewCompressionFragment fragment;
    // The holder is read only when the body runs, so whatever list it holds at that moment is what
    // gets zipped.
    public final Ref.ObjectRef<ArrayList<String>> paths;

    public OnCompressOkCoroutine(NewCompressionFragment newCompressionFragment, Ref.ObjectRef<ArrayList<String>> dialogHolder, Continuation<? super OnCompressOkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = newCompressionFragment;
        this.paths = dialogHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Returns a fresh instance with the same fragment and paths, bound to the given
        // continuation; the scope argument is not used.
        return (Continuation<Unit>) (Continuation) new OnCompressOkCoroutine(this.fragment, this.paths, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        OnCompressOkCoroutine onCompressOkCoroutine = new OnCompressOkCoroutine(this.fragment, this.paths, continuation);
        Unit unitValue = Unit.INSTANCE;
        onCompressOkCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        NewCompressionFragment newCompressionFragment = this.fragment;
        if (newCompressionFragment.compressTask != null) {
            newCompressionFragment.compressTask = null;
        }
        ZipArchive zipArchive = new ZipArchive();
        Context context = this.fragment.getContext();
        // getContext returns null when the fragment is detached, and the check then throws before
        // any zipping starts.
        Intrinsics.checkNotNull(context);
        ArrayList<String> arrayList = this.paths.element;
        NewCompressionFragment newCompressionFragment2 = this.fragment;
        ArchiveItem archiveItem = newCompressionFragment2.compressInfo;
        // When compressInfo is null, the archive path passed is null.
        zipArchive.zipByList(context, arrayList, archiveItem != null ? archiveItem.archivePath : null, newCompressionFragment2);
        // compressTask is assigned only after zipByList returns, so it stays null for the whole
        // call.
        newCompressionFragment.compressTask = zipArchive;
        return Unit.INSTANCE;
    }
}
