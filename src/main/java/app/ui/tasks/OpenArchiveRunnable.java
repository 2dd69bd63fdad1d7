/*
 * Runs one of two follow-up steps for OpenArchiveDialog, chosen by mode. Mode 0 dismisses the
 * progress display and, if displayItems is non-empty, starts a new ListArchiveTask for the current
 * path. Every other mode clears exitPending.
 */
package app.ui.tasks;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

import kotlin.jvm.internal.Intrinsics;

public final class OpenArchiveRunnable implements Runnable {

    public final int mode;
    public final OpenArchiveDialog dialog;

    public OpenArchiveRunnable(OpenArchiveDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                OpenArchiveDialog owner = this.dialog;
                owner.dismissProgress();
                if (owner.displayItems.size() != 0) {
                    String currentPath = owner.currentPath;
                    Intrinsics.checkNotNull(currentPath);
                    // The task is stored in listTask before it runs and receives the view model's
                    // pathParent as both of its parameters. currentPath must be non-null.
                    owner.listTask = owner.new ListArchiveTask(currentPath);
                    OpenArchiveDialog.ListArchiveTask task = owner.listTask;

                    task.execute(new String[]{owner.getViewModel().pathParent, owner.getViewModel().pathParent});
                }
                break;
            default:
                owner = this.dialog;
                owner.exitPending = false;
                break;
        }

    }

}
