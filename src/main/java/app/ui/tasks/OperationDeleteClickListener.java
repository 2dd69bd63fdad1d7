/*
 * Dialog button handler that starts a CompressionTask for the dialog fragment's selectionTracker
 * item once the positive button is pressed. The shared check flag decides how the item's existing
 * path is treated. When set, archivePath is replaced before the task starts. When clear, the file
 * at the current path is deleted and the task is then started with the item unchanged. Presses of
 * other buttons do nothing.
 */
package app.ui.tasks;

import android.content.Context;
import android.content.DialogInterface;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

import model.ArchiveItem;
import app.storage.NavigationHelper;
import app.compression.CompressionTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class OperationDeleteClickListener implements DialogInterface.OnClickListener {
    public final OperationListDialogFragment dialogFragment;
    public final Ref.BooleanRef check;

    public OperationDeleteClickListener(Ref.BooleanRef check, OperationListDialogFragment dialogFragment) {
        this.check = check;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Ref.BooleanRef check = this.check;
        Intrinsics.checkNotNullParameter(check, "$check");
        Intrinsics.checkNotNullParameter(this.dialogFragment, "this$0");
        // -1 is DialogInterface.BUTTON_POSITIVE; negative and neutral presses fall through with no
        // effect.
        if (which == -1) {
            // When check.element is set, the tracked path is replaced by
            // NavigationHelper.resolveUnique's result before the task runs. selectionTracker is
            // expected non-null here.
            if (check.element) {
                CompressionTask task;
                ArchiveItem item = this.dialogFragment.selectionTracker;
                Intrinsics.checkNotNull(item);
                String trackerPath = item.archivePath;
                File path = new File(trackerPath);
                // resolveUnique receives a File built from the current path, and only the absolute
                // path of its result is kept.
                File file = NavigationHelper.resolveUnique(path);
                ArchiveItem item2 = this.dialogFragment.selectionTracker;
                if (item2 != null) {
                    item2.archivePath = file.getAbsolutePath();
                }
                Context context = this.dialogFragment.getContext();
                // With no context, meaning the fragment is not attached, archivePath has already
                // been updated but no task starts.
                if (context != null) {
                    task = new CompressionTask(context, this.dialogFragment);
                    // The task receives a one-element array holding the same selectionTracker
                    // object, so it sees the updated archivePath.
                    ArchiveItem[] args = new ArchiveItem[1];
                    args[0] = this.dialogFragment.selectionTracker;
                    task.execute(args);
                }
            } else {
                String userPath;
                File file = null;
                CompressionTask task;
                Context context = this.dialogFragment.getContext();
                if (context != null) {
                    ArchiveItem item = this.dialogFragment.selectionTracker;
                    if (item != null) {
                        userPath = item.archivePath;
                    } else {
                        userPath = null;
                    }
                    // With a null selectionTracker, userPath stays null and new File(null) throws
                    // NullPointerException before any task starts.
                    file = new File(userPath);
                    // The boolean result of delete is not checked, so the task starts whether or
                    // not the old file was removed.
                    file.delete();
                    task = new CompressionTask(context, this.dialogFragment);
                    ArchiveItem[] args = new ArchiveItem[1];
                    args[0] = this.dialogFragment.selectionTracker;
                    task.execute(args);
                }
            }
        }
    }
}
