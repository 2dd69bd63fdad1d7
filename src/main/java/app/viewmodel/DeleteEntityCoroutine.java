package app.viewmodel;

import results.ResultChecks;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;

import unit.UnitValue;

import continuation.Continuation;

import lambdas.DebugMetadata;
import lambdas.SuspendLambda;

import functions.Function2;

@DebugMetadata(c = "fileextractor.unzip.archiver.rarfile.ui.viewmodel.MainViewModel$deleteEntity$1",
               f = "MainViewModel.kt",
               l = {},
               m = "invokeSuspend")
public final class DeleteEntityCoroutine extends SuspendLambda implements Function2 {
    public final FileInfo fileInfo;
    public final MainViewModel viewModel;

    // Two-argument suspend lambda that deletes one file entry through the view model's repository.
    public DeleteEntityCoroutine(MainViewModel viewModel, FileInfo fileInfo, Continuation<? super DeleteEntityCoroutine> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.fileInfo = fileInfo;
    }

    @Override
    public final Continuation<UnitValue> create(Object value, Continuation<?> completion) {
        // Every call gets a fresh instance carrying the same view model and file.
        return (Continuation<UnitValue>) (Continuation) (new DeleteEntityCoroutine(this.viewModel, this.fileInfo, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Calling it creates a new instance and starts it at once with Unit as the resumed value.
        return ((DeleteEntityCoroutine) this.create(p1, (Continuation) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before any delete is attempted.
        ResultChecks.throwOnFailure(result);
        PhotoRepository repository = this.viewModel.repository;
        FileInfo fileInfo = this.fileInfo;
        // Runs in one step with no suspension point and returns Unit.
        repository.dao.delete(fileInfo);
        return UnitValue.INSTANCE;
    }
}
