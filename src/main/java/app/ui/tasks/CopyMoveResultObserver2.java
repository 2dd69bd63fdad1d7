/*
 * Reacts to WorkInfo updates for CopyMoveFragment's copy or move background job. Three independent
 * checks run in order on each update. SUCCEEDED finishes the operation and returns a result to the
 * directory screen. CANCELLED reports the cancellation and leaves the screen, and RUNNING with an
 * "AE" progress value shows a warning. Any other state, or a null update, does nothing.
 */
package app.ui.tasks;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentKt;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.work.WorkInfo;

import com.google.android.material.snackbar.Snackbar;

import archiver.FileSelection;
import app.storage.NavigationHelper;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.MainActivity;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class CopyMoveResultObserver2 implements Observer<Object> {

    public final CopyMoveFragment fragment;
    /**
     * Only chooses the success message; both kinds of operation finish the same way.
     */
    public final boolean moved;

    public CopyMoveResultObserver2(CopyMoveFragment fragment, boolean moved) {
        this.fragment = fragment;
        this.moved = moved;
    }

    @Override
    public void onChanged(Object t) {
        CopyMoveFragment owner = this.fragment;
        boolean isMove = this.moved;
        // A null value passes through every check below without effect.
        WorkInfo workInfo = (WorkInfo) t;
        if (workInfo != null) {
            WorkInfo.State workState = workInfo.getState();
            if (workState == WorkInfo.State.SUCCEEDED) {
                if (owner.progressDialog != null) {
                    owner.progressDialog.dismiss();
                }

                if (isMove) {
                    Snackbar.make((ConstraintLayout) owner.findCachedView(R.id.view_copyMove_main), "Successful Moved", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make((ConstraintLayout) owner.findCachedView(R.id.view_copyMove_main), "Successful " + owner.getString(R.string.past), Snackbar.LENGTH_SHORT).show();
                }

                owner.getViewModel().onOperationFinished();
                MainActivity.allowRefresh = false;
                // The destination path is sent under key "data" with request key "requestKey",
                // which a fragment-result listener must register for. destinationPath must be set
                // by now, or checkNotNull throws.
                Pair[] pairs = new Pair[1];
                String dest = owner.destinationPath;
                Intrinsics.checkNotNull(dest);
                pairs[0] = new Pair<>("data", dest);
                Bundle result = NavigationHelper.bundleOf(pairs);
                FragmentKt.setFragmentResult(owner, "requestKey", result);
                NavController navController = NavigationHelper.findNavController(owner);
                // Pops back to directoryFragment with inclusive false, so that screen stays and
                // becomes current.
                navController.popBackStack(R.id.directoryFragment, false);
                FileSelection.getter.getInstance().paths = null;
                return;
            }
        }

        if (workInfo != null) {
            WorkInfo.State workState = workInfo.getState();
            if (workState == WorkInfo.State.CANCELLED) {
                Snackbar.make((ConstraintLayout) owner.findCachedView(R.id.view_copyMove_main), owner.getString(com.mg.zeearchiver.R.string.cancel), Snackbar.LENGTH_SHORT).show();
                // This branch requires the progress dialog to exist. The single popBackStack below
                // removes only the current screen.
                Intrinsics.checkNotNull(owner.progressDialog);
                owner.progressDialog.dismiss();

                FileSelection.getter.getInstance().paths = null;
                owner.getViewModel().onOperationFinished();
                NavController navController = NavigationHelper.findNavController(owner);
                navController.popBackStack();
                return;
            }
        }

        if (workInfo != null) {
            WorkInfo.State workState = workInfo.getState();
            // The warning appears on every RUNNING update whose progress carries an "AE" string,
            // so repeated progress updates can repeat it.
            if (workState == WorkInfo.State.RUNNING && workInfo.getProgress().getString("AE") != null) {
                Snackbar.make((ConstraintLayout) owner.findCachedView(R.id.view_copyMove_main), "File already exit's", Snackbar.LENGTH_SHORT).show();
            }
        }

    }
}
