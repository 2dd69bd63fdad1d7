/*
 * Confirm button of the search screen's delete dialog. On click it gathers the checked files'
 * paths and adds their file counts to a shared counter. It then shows a progress dialog sized to
 * that count, publishes the paths to the FileSelection instance, and enqueues a DeleteWorker
 * through WorkManager while observing its WorkInfo. Finally it ends the selection and dismisses
 * the confirmation dialog. Results are left on SearchFragment fields: navigationHistory holds the
 * paths, dialog the progress dialog, and fileRepository the work request.
 */
package app.ui.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.work.Constraints;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.archive.ResultObserver;
import app.browser.FileListAdapter2;
import app.storage.NavigationHelper;
import archiver.FileSelection;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.DeleteWorker;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;
import kotlin.jvm.internal.Ref;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements View.OnClickListener {

    public final SearchFragment fragment;

    /**
     * Counter captured from the caller; this handler adds to its current value rather than
     * resetting it.
     */
    public final Ref.IntRef fileCount;

    public final Dialog dialog;

    @Override
    public final void onClick(View view) {

        SearchFragment searchFragment = fragment;
        Ref.IntRef _noOfFiles2 = fileCount;
        Dialog dialog2 = dialog;
        int defaultIndex = SearchFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(searchFragment, "this$0");
        Intrinsics.checkNotNullParameter(_noOfFiles2, "$noOfFiles");
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        // Old paths are dropped so only the current selection is sent for deletion.
        if (searchFragment.navigationHistory.size() != 0) {
            searchFragment.navigationHistory.clear();
        }

        FileListAdapter2 fileListAdapter2 = searchFragment.adapter;
        Intrinsics.checkNotNull(fileListAdapter2);
        ArrayList<Integer> list = (ArrayList<Integer>) fileListAdapter2.getCheckedPositions();
        int index = 0;
        for (int size = list.size(); index < size; size = size) {
            ArrayList<String> arrayList = searchFragment.navigationHistory;
            arrayList.add(fileListAdapter2.getItem(((Number) list.get(index)).intValue()).getFilePath());
            // Adds CollectionUtils.countFiles for each selected path. For example, counts of 1 and
            // 3 on a counter starting at 0 leave 4, which becomes the progress maximum and the
            // total label below.
            _noOfFiles2.element += CollectionUtils.countFiles(new File(fileListAdapter2.getItem(((Number) list.get(index)).intValue()).getFilePath()));
            index++;
        }

        Activity requireActivity = searchFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        int totalFiles = _noOfFiles2.element;
        View findViewById = requireActivity.findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "context.findViewById(android.R.id.content)");
        ViewGroup viewGroup = (ViewGroup) findViewById;
        // Inflated against the content view for layout parameters but not attached to it; the
        // AlertDialog built next takes the view instead.
        View inflate = LayoutInflater.from(requireActivity).inflate(R.layout.copy_progress_layout, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(R.…layout, viewGroup, false)");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity);
        builder.setView(inflate);
        searchFragment.dialog = builder.create();
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.progressBar);
        Intrinsics.checkNotNull(progressBar);
        // The bar's maximum is the summed count, so progress reported against it reads as files
        // done out of the total.
        progressBar.setMax(totalFiles);
        AppCompatTextView appCompatTextView = (AppCompatTextView) inflate.findViewById(R.id.hide);
        ((TextView) inflate.findViewById(R.id.textView6)).setText("Deleting");
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) inflate.findViewById(R.id.cancel_compress);
        TextView textView = (TextView) inflate.findViewById(R.id.text_progress_total);
        Intrinsics.checkNotNull(textView);
        textView.setText(String.valueOf(totalFiles));
        final int listenerKind = 1;
        // The hide and cancel labels both use listener kind 1 of their respective classes.
        appCompatTextView.setOnClickListener(new SearchFragmentClickListener(searchFragment, listenerKind));
        appCompatTextView2.setOnClickListener(new SearchActionClickListener((SearchFragment) searchFragment, listenerKind));

        Dialog dialog3 = searchFragment.dialog;
        Intrinsics.checkNotNull(dialog3);
        Window window = dialog3.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.white_background);
        }

        Dialog dialog4 = searchFragment.dialog;
        if (dialog4 != null) {
            Window window2 = dialog4.getWindow();
            if (window2 != null) {
                View decorView = window2.getDecorView();
                if (decorView != null) {
                    // Kind 2 resizes the progress dialog each time its decor view is laid out.
                    decorView.addOnLayoutChangeListener(new DialogResizeListener(searchFragment, 2));
                }
            }
        }

        Dialog dialog5 = searchFragment.dialog;
        Intrinsics.checkNotNull(dialog5);
        dialog5.show();
        ArrayList<String> arrayList2 = searchFragment.navigationHistory;
        // The request below is built without input data, so the paths are handed over here, before
        // enqueueing.
        FileSelection.getter.getInstance().setPaths(arrayList2);
        // An empty Constraints builder imposes no conditions, so the work can run as soon as
        // WorkManager schedules it.
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        Constraints constraints = constraintsBuilder.build();
        Constraints requestConstraints = constraints;
        // The request is kept on the fragment so its id can be used for the observation below.
        searchFragment.fileRepository = new OneTimeWorkRequest.Builder(DeleteWorker.class).setConstraints(requestConstraints).build();
        WorkManager workManager = searchFragment.settingsStore;
        Intrinsics.checkNotNull(workManager);
        OneTimeWorkRequest archiveHandler = searchFragment.fileRepository;
        Intrinsics.checkNotNull(archiveHandler);
        workManager.enqueue(archiveHandler);
        WorkManager fileRepository = searchFragment.settingsStore;
        Intrinsics.checkNotNull(fileRepository);
        OneTimeWorkRequest fileRepository2 = searchFragment.fileRepository;
        Intrinsics.checkNotNull(fileRepository2);
        final int observerKind = 4;
        // Observing with the fragment as lifecycle owner ties updates to the fragment's lifecycle;
        // ResultObserver kind 4 receives each WorkInfo change.
        fileRepository.getWorkInfoByIdLiveData(fileRepository2.getId()).observe(searchFragment, new ResultObserver(searchFragment, observerKind));


        // The selection is cleared only now because the loop above read it through the adapter.
        fileListAdapter2.clearSelection();
        ActionMode actionMode = searchFragment.actionMode;
        Intrinsics.checkNotNull(actionMode);
        actionMode.finish();
        FragmentActivity requireActivity2 = searchFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity2, "this@SearchFragment.requireActivity()");
        NavigationHelper.refreshUi(requireActivity2);
        // Closes the confirmation dialog last, leaving the progress dialog on screen.
        dialog2.dismiss();
    }

    public DeleteConfirmListener(SearchFragment searchFragment2, Ref.IntRef _noOfFiles2, Dialog dialog2) {
        fragment = searchFragment2;
        fileCount = _noOfFiles2;
        dialog = dialog2;
    }
}
