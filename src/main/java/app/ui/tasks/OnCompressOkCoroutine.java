package app.ui.tasks;

import android.content.Context;

import c8.ArchiveItem;

import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment;

import i8.UnitValue;

import l8.Continuation;

import n8.SuspendLambda;

import archiver.ZipArchive;

import u8.DialogHolder;

import java.util.ArrayList;

/**
 * Coroutine body that starts zipping the selected paths for the fragment. It has no suspension
 * points, so it runs to completion in one step.
 */
@n8.DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment$onCompressOk$2$1", f = "NewCompressionFragment.kt", l = {}, m = "invokeSuspend")
public final class OnCompressOkCoroutine extends SuspendLambda implements t8.Function2 {
    public final NewCompressionFragment fragment;
    public final DialogHolder<ArrayList<String>> paths;

    public OnCompressOkCoroutine(NewCompressionFragment newCompressionFragment, DialogHolder<ArrayList<String>> dialogHolder, Continuation<? super OnCompressOkCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = newCompressionFragment;
        this.paths = dialogHolder;
    }

    @Override
    public final Continuation<UnitValue> create(Object obj, Continuation<?> continuation) {
        return (Continuation<UnitValue>) (Continuation) new OnCompressOkCoroutine(this.fragment, this.paths, (Continuation) continuation);
    }

    @Override // t8.Function2
    public final Object invoke(Object obj, Object obj2) {
        jb.CoroutineScope coroutineScope = (jb.CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        OnCompressOkCoroutine onCompressOkCoroutine = new OnCompressOkCoroutine(this.fragment, this.paths, continuation);
        UnitValue unitValue = UnitValue.INSTANCE;
        onCompressOkCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        app.storage.ResultUtils.throwOnFailure(obj);
        NewCompressionFragment newCompressionFragment = this.fragment;
        // The old task reference is dropped first, so compressTask stays null while zipByList runs
        // and is set only after it returns.
        if (newCompressionFragment.compressTask != null) {
            newCompressionFragment.compressTask = null;
        }
        ZipArchive zipArchive = new ZipArchive();
        Context context = this.fragment.getContext();
        // Throws if the fragment is no longer attached to a context.
        k4.Intrinsics.checkNotNull(context);
        ArrayList<String> arrayList = this.paths.value;
        NewCompressionFragment newCompressionFragment2 = this.fragment;
        ArchiveItem archiveItem = newCompressionFragment2.compressInfo;
        // Without compressInfo, a null archive path is passed.
        zipArchive.zipByList(context, arrayList, archiveItem != null ? archiveItem.archivePath : null, newCompressionFragment2);
        newCompressionFragment.compressTask = zipArchive;
        return UnitValue.INSTANCE;
    }
}
