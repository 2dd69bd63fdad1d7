/*
 * Coroutine body that hands a list of FileInfo to the favourite DAO of a MainViewModel's
 * repository in a single insertFavorites call. create makes a fresh instance with the same view
 * model and list for each start. invoke builds one and runs it at once with Unit, and create
 * ignores its first argument.
 */
package app.viewmodel;

import kotlin.ResultKt;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class AddFavoritesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ArrayList<FileInfo> files;
    public final MainViewModel viewModel;

    // Two-argument suspend lambda that stores the given files as favourites through the view
    // model's repository.
    public AddFavoritesCoroutine(MainViewModel viewModel, ArrayList<FileInfo> files, Continuation<? super AddFavoritesCoroutine> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.files = files;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new AddFavoritesCoroutine(this.viewModel, this.files, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AddFavoritesCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows the exception of a failed resumption before any insert runs. The
        // body never suspends, so this is its only step.
        ResultKt.throwOnFailure(result);
        // Runs on the caller's dispatcher (the view model's Default scope), off the main thread.
        this.viewModel.repository.favoriteDao.insertFavorites(this.files);
        return Unit.INSTANCE;
    }
}
