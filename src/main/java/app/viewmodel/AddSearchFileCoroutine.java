package app.viewmodel;

import kotlin.ResultKt;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class AddSearchFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileInfo fileInfo;
    public final MainViewModel viewModel;

    // Two-argument suspend lambda that stores one search result as a favourite through the view
    // model's repository.
    public AddSearchFileCoroutine(MainViewModel viewModel, FileInfo fileInfo, Continuation<? super AddSearchFileCoroutine> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.fileInfo = fileInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new AddSearchFileCoroutine(this.viewModel, this.fileInfo, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AddSearchFileCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Runs on the caller's dispatcher (the view model's Default scope), off the main thread.
        this.viewModel.repository.favoriteDao.insertFavorite(this.fileInfo);
        return Unit.INSTANCE;
    }
}
