/*
 * Reacts to each WorkInfo update of a copy or move job on the directory screen and turns its end
 * state into screen changes. On success it also empties the fragment's cachedFiles, reloads the
 * current folder and shows a message chosen by moveMode. On cancel it shows a cancelled message,
 * and on failure it only hides the panel and closes the dialog. The fragment's dialog2, the
 * view_copyMove panel and the FileSelection singleton are shared state written here.
 */
package app.ui.tasks;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.google.android.material.snackbar.Snackbar;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo;

import archiver.FileSelection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watches the copy/move work. Only SUCCEEDED, CANCELLED and FAILED are handled; each one dismisses
 * the dialog and clears the shared FileSelection paths.
 */
public final class CopyMoveResultObserver implements Observer {
    public final DirectoryFragmentTwo fragment;
    /**
     * True for a move and false for a copy; it changes only the success message.
     */
    public final boolean moveMode;

    public CopyMoveResultObserver(DirectoryFragmentTwo directoryFragmentTwo, boolean z) {
        this.fragment = directoryFragmentTwo;
        this.moveMode = z;
    }

    @Override
    public final void onChanged(Object obj) {
        DirectoryFragmentTwo directoryFragmentTwo = this.fragment;
        boolean z = this.moveMode;
        WorkInfo workInfo = (WorkInfo) obj;
        Intrinsics.checkNotNullParameter(directoryFragmentTwo, "this$0");
        // A null WorkInfo and running states fall through with no change.
        if (workInfo != null) {
            WorkInfo.State workState = workInfo.getState();
            if (workState == WorkInfo.State.SUCCEEDED) {
                AlertDialog dialog = directoryFragmentTwo.dialog2;
                if (dialog != null) {
                    dialog.dismiss();
                }
                directoryFragmentTwo.cachedFiles.clear();
                String str = directoryFragmentTwo.currentPath;
                // Throws if currentPath is null, after the dialog is closed and cachedFiles
                // cleared but before the reload.
                Intrinsics.checkNotNull(str);
                directoryFragmentTwo.loadPathInfo(str, false, false);
                if (z) {
                    // The snackbar is anchored on view_copyMove while it is still visible, and the
                    // panel is hidden only afterwards.
                    Snackbar.make((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_copyMove), "Successful Moved", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_copyMove),
                            new StringBuilder("Successful ").append(directoryFragmentTwo.getString(R.string.past)).toString(), Snackbar.LENGTH_SHORT)
                            .show();
                }
                ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_copyMove)).setVisibility(8);
                // Setting the singleton's paths to null drops the selection for every other
                // reader. The return skips the remaining state checks.
                FileSelection.getter.getInstance().paths = null;
                return;
            }
            // Failure shows no message, unlike the other two handled outcomes.
            if (workState == WorkInfo.State.FAILED) {
                ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_copyMove)).setVisibility(8);
                AlertDialog failedDialog = directoryFragmentTwo.dialog2;
                if (failedDialog != null) {
                    failedDialog.dismiss();
                }
                FileSelection.getter.getInstance().paths = null;
                return;
            }
            if (workState == WorkInfo.State.CANCELLED) {
                ((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_copyMove)).setVisibility(8);
                // Unlike the success branch, the panel is hidden before the snackbar is made on
                // it.
                Snackbar.make((ConstraintLayout) directoryFragmentTwo.getCachedView(R.id.view_copyMove), directoryFragmentTwo.getString(R.string.cancelled), Snackbar.LENGTH_SHORT).show();
                AlertDialog dialog2 = directoryFragmentTwo.dialog2;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                FileSelection.getter.getInstance().paths = null;
            }
        }
    }
}
