/*
 * Confirms deletion of one entry from an archive. When the dialog's positive button is pressed, it
 * builds a 7z delete command from the view model's parent path and the entry name and passes it to
 * the dialog's runUpdate. Any other button does nothing.
 */
package app.ui.tasks;

import android.content.DialogInterface;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteArchiveListener implements DialogInterface.OnClickListener {
    public final OpenArchiveDialog dialog;
    public final String name;

    public DeleteArchiveListener(OpenArchiveDialog openArchiveDialog, String name) {
        this.dialog = openArchiveDialog;
        this.name = name;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        OpenArchiveDialog archiveDialog = this.dialog;
        String nameStr = this.name;

        int archiveMode = OpenArchiveDialog.defaultMode;
        Intrinsics.checkNotNullParameter(archiveDialog, "this$0");
        Intrinsics.checkNotNullParameter(nameStr, "$nameStr");
        // -1 is the positive button
        if (which == -1) {
            // Each argument is wrapped in single quotes, and every embedded quote becomes '\''. A
            // name like a'b is therefore written as 'a'\''b'.
            String format = String.format("7z d '%s' '%s' -r", archiveDialog.getViewModel().pathParent.replace("'", "'\\''"), nameStr.replace("'", "'\\''"));
            Intrinsics.checkNotNullExpressionValue(format, "getDeleteCmd(args.pathParent, nameStr)");
            archiveDialog.runUpdate(format);
        }
    }
}
