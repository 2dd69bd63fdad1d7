/*
 * Handles a button press on a dialog of the copy/move fragment, and only the positive button acts.
 * If the path held in the shared file holder is writable, that folder is created through
 * FileUtils, with the call chosen by Android version. Otherwise a path is built from the
 * fragment's destinationPath and the typed name, and created through StorageUtils.
 */
package app.ui.tasks;

import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;

import java.io.File;

import files.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import app.storage.StorageUtils;

public final class CopyMoveDialogClickListener implements DialogInterface.OnClickListener {
    public final CopyMoveFragment fragment;
    public final Ref.ObjectRef fileHolder;
    public final EditText nameInput;

    public CopyMoveDialogClickListener(CopyMoveFragment copyMoveFragment, Ref.ObjectRef objectRef, EditText editText) {
        this.fragment = copyMoveFragment;
        this.fileHolder = objectRef;
        this.nameInput = editText;
    }

    @Override// android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        CopyMoveFragment copyMoveFragment = this.fragment;
        // The holder's element must be a File by the time of the click. Otherwise the cast throws
        // ClassCastException, and a null element throws NullPointerException.
        Ref.ObjectRef dialogHolder2 = this.fileHolder;
        EditText editText = this.nameInput;
        Intrinsics.checkNotNullParameter(copyMoveFragment, "this$0");
        Intrinsics.checkNotNullParameter(dialogHolder2, "$file456");
        // -1 is the dialog's positive button.
        if (i == -1) {
            FragmentActivity activity = copyMoveFragment.getActivity();
            // This check throws when the fragment has no activity, while the later getActivity
            // calls just skip their step on null.
            Intrinsics.checkNotNull(activity);
            String absolutePath = ((File) dialogHolder2.element).getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(absolutePath, "file456.absolutePath");
            if (FileUtils.canWrite(activity, absolutePath)) {
                // API 33 and above uses createFolder with useDataDir for both
                // flags. Older versions use createFolderLegacy.
                if (Build.VERSION.SDK_INT > 32) {
                    FragmentActivity activity2 = copyMoveFragment.getActivity();
                    if (activity2 != null) {
                        String absolutePath2 = ((File) dialogHolder2.element).getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath2, "file456.absolutePath");
                        boolean z = copyMoveFragment.useDataDir;
                        FileUtils.createFolder(activity2, absolutePath2, z, z);
                    }
                } else {
                    FragmentActivity activity3 = copyMoveFragment.getActivity();
                    if (activity3 != null) {
                        String absolutePath3 = ((File) dialogHolder2.element).getAbsolutePath();
                        Intrinsics.checkNotNull(absolutePath3);
                        FileUtils.createFolderLegacy(activity3, absolutePath3);
                    }
                }
            } else {
                // The typed name is read at click time, and the Object cast makes the
                // concatenation call toString on the Editable. Example: destinationPath "dest" and
                // text "New" give "dest/New" where the separator is "/".
                StorageUtils.createFolder(copyMoveFragment.destinationPath + File.separator + ((Object) editText.getText()));
            }
        }
    }
}
