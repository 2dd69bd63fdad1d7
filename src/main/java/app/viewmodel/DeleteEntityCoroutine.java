/*
 * A suspend block that deletes a FileInfo from the favorites table through the view model's
 * repository. invoke builds a fresh copy with create and runs invokeSuspend immediately. The body
 * calls nothing that suspends, so it finishes in one step and returns Unit.
 */
package app.viewmodel;

import kotlin.ResultKt;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.viewmodel.MainViewModel$deleteEntity$1",
               f = "MainViewModel.kt",
               l = {},
               m = "invokeSuspend")
public final class DeleteEntityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FileInfo fileInfo;
    public final MainViewModel viewModel;

    public DeleteEntityCoroutine(MainViewModel viewModel, FileInfo fileInfo, Continuation<? super DeleteEntityCoroutine> completion) {
        // Arity 2 matches the two-argument invoke.
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.fileInfo = fileInfo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; the block needs only the captured view model and entry.
        return (Continuation<Unit>) (Continuation) (new DeleteEntityCoroutine(this.viewModel, this.fileInfo, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call runs on a new instance, so no state carries over between runs.
        return ((DeleteEntityCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume result is rethrown before anything is deleted.
        ResultKt.throwOnFailure(result);
        PhotoRepository repository = this.viewModel.repository;
        FileInfo fileInfo = this.fileInfo;
        // A plain call with no continuation, so it finishes before Unit is returned.
        repository.favoriteDao.deleteFavorite(fileInfo);
        return Unit.INSTANCE;
    }
}
