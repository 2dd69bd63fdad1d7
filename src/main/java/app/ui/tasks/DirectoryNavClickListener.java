/*
 * Handles four kinds of clicks on DirectoryFragmentTwo, chosen by mode. Mode 0 toggles the bottom
 * sheet. Mode 1 opens history when storage permission is granted and otherwise asks MainActivity
 * for it. Mode 2 cancels the fragment's current background job, and any other mode launches
 * SelectionToggleTask as a coroutine. All four read their state from fields of the fragment.
 */
package app.ui.tasks;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.work.WorkInfo;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class DirectoryNavClickListener implements View.OnClickListener {

    public final int mode;
    public final DirectoryFragmentTwo fragment;

    public DirectoryNavClickListener(DirectoryFragmentTwo fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                DirectoryFragmentTwo owner = this.fragment;
                // The ints are BottomSheetBehavior states: 3 is expanded, 4 collapsed and 5
                // hidden. A sheet that is hidden, dragging or settling therefore goes to
                // collapsed.
                BottomSheetBehavior behavior = owner.bottomSheetBehavior;

                // Hide the sheet when it is expanded or collapsed, otherwise collapse it.
                behavior.setState(behavior.getState() != 3 && behavior.getState() != 4 ? 4 : 5);
                break;
            case 1:
                owner = this.fragment;
                Button historyButton = (Button) owner.getCachedView(R.id.btn_history);
                NavigationHelper.onViewClicked(historyButton);
                boolean hasPermission = owner.hasStoragePermission();

                try {
                    if (hasPermission) {
                        // An action-only direction carries no arguments to the history screen.
                        ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.action_directoryFragment_to_historyfragment);
                        NavController navController = NavigationHelper.findNavController(owner);
                        NavigationHelper.navigate(navController, action);
                    } else {
                        FragmentActivity activity = owner.getActivity();
                        if (activity != null) {
                            ((MainActivity) activity).requestStoragePermission();
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            case 2:
                owner = this.fragment;
                // When a WorkManager is present, currentJobId must be set too, or checkNotNull
                // throws outside any catch.
                WorkManager workManager = owner.repository;
                if (workManager != null) {
                    WorkRequest request = owner.currentJobId;
                    Intrinsics.checkNotNull(request);
                    // Asks WorkManager to cancel the job by its id; work that has not finished
                    // moves to the CANCELLED state.
                    workManager.cancelWorkById(request.getId());
                }

                workManager = owner.repository;
                if (workManager != null) {
                    WorkRequest request = owner.currentJobId;
                    Intrinsics.checkNotNull(request);
                    ListenableFuture<WorkInfo> future = workManager.getWorkInfoById(request.getId());
                    if (future != null) {
                        // Cancels only the future returned by the info query, not the job, which
                        // was already cancelled above.
                        future.cancel(true);
                    }
                }
                break;
            default:
                owner = this.fragment;
                NavigationHelper.onViewClicked(view);
                CoroutineScope scope = owner.coroutineScope;
                MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                // The coroutine runs on the main dispatcher with the fragment's eventHandler added
                // to its context. It is launched inside the fragment's coroutineScope, so it is
                // cancelled when that scope is cancelled.
                CoroutineContext context = mainDispatcher.plus(owner.eventHandler);
                BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, new SelectionToggleTask(owner, null));
                break;
        }

    }


}
