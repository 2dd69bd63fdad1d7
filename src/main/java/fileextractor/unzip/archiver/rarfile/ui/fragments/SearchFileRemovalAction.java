/*
 * Acts on a boolean outcome for one search-result file. On true, the file is removed from the
 * shared result list and history is recorded with kind 3. On false, an AddSearchFileCoroutine is
 * launched in the view model's scope and history is recorded with kind 1. The view model is
 * fetched through the fragment on every use.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments;

import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo;
import app.viewmodel.AddSearchFileCoroutine;
import app.viewmodel.MainViewModel;

import java.util.ArrayList;

public final class SearchFileRemovalAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final FileInfo file;
    public final ArrayList<FileInfo> list;
    public final SearchFragment fragment;

    public SearchFileRemovalAction(ArrayList<FileInfo> list, FileInfo item, SearchFragment fragment) {
        super(1);
        this.list = list;
        this.file = item;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        SearchFragment searchFragment;
        // The argument is unboxed as a Boolean; null or any other type throws.
        if ((Boolean)value) {
            // Removes only the first element that equals the file.
            this.list.remove(this.file);
            searchFragment = this.fragment;
            MainViewModel viewModel = searchFragment.viewModel();
            viewModel.addHistory(this.file.getFilePath(), 3);
        } else {
            searchFragment = this.fragment;
            MainViewModel viewModel = searchFragment.viewModel();
            // launch does not wait for the coroutine, so the history entry below is recorded
            // without waiting for it to finish.
            kotlinx.coroutines.BuildersKt.launch(viewModel.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AddSearchFileCoroutine(viewModel, this.file, null));
            this.fragment.viewModel().addHistory(this.file.getFilePath(), 1);
        }

        return kotlin.Unit.INSTANCE;
    }
}
