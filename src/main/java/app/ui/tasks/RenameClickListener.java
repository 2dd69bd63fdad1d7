package app.ui.tasks;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import app.files.FileUtils;
import app.files.util.FileExtensionsKt;
import app.storage.StorageUtils;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

/**
 * Validates the entered name and launches one job. The job depends on the SDK level, on
 * FileUtils.canWrite, on whether the target is a directory, and on whether the name changed.
 */
public final class RenameClickListener implements View.OnClickListener {
    public final File file;
    public final OperationListDialogFragment dialogFragment;
    public final ProgressBar progressBar;
    public final AppCompatTextView statusView;
    public final EditText nameField;
    public final u8.x dialogCreate;

    public RenameClickListener(EditText nameField, File file, AppCompatTextView statusView, ProgressBar progressBar, OperationListDialogFragment dialogFragment, u8.x dialogCreate) {
        this.nameField = nameField;
        this.file = file;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.dialogFragment = dialogFragment;
        this.dialogCreate = dialogCreate;
    }

    // Starts the rename on the main dispatcher; unchanged names only dismiss the dialog.
    @Override
    public final void onClick(View view) {
        // newName is used only for the emptiness check; the name comparisons below re-read the raw
        // field text.
        String newName = hb.m_2.z0(this.nameField.getText().toString()).toString();
        // An empty name or a file that no longer exists starts no job; the status view shakes and
        // a toast appears instead.
        if (!newName.isEmpty() && file.exists()) {
            // 4 is View.INVISIBLE, so the status text keeps its layout space while the progress
            // bar shows.
            statusView.setVisibility(4);
            progressBar.setVisibility(View.VISIBLE);
            // API 29 and below skip the writability check. Newer releases choose between two
            // further job sets based on FileUtils.canWrite.
            if (Build.VERSION.SDK_INT <= 29) {
                // Directories compare the full name, files the name without extension. For
                // example, typing "report" for "report.pdf" counts as unchanged.
                if (this.file.isDirectory()) {
                    String currentName = this.file.getName();
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFileCoroutine2(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, null), 2);
                    } else {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFileDismissCoroutine(statusView, dialogFragment, this.file, dialogCreate, null), 2);
                    }
                } else {
                    String currentName = FileExtensionsKt.nameWithoutExtension(file);
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFileCoroutine(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, null), 2);
                    } else {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameDismissCoroutine(statusView, dialogFragment, this.file, dialogCreate, null), 2);
                    }
                }
            } else {
                Context context = dialogFragment.getContext();
                String absolutePath = file.getAbsolutePath();
                if (FileUtils.canWrite(context, absolutePath)) {
                    if (file.isDirectory()) {
                        String currentName = this.file.getName();
                        if (!currentName.contentEquals(this.nameField.getText().toString())) {
                            androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                            // This launch passes only ob.l_2.a as context, without
                            // dialogFragment.exceptionHandler, unlike the unchanged-name branch.
                            i8.k_2.t(scope, ob.l_2.a, new RenameFileCoroutine3(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, null), 2);
                        } else {
                            androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                            i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFileDismiss(statusView, dialogFragment, this.file, dialogCreate, null), 2);
                        }
                    } else {
                        String currentName = FileExtensionsKt.nameWithoutExtension(file);
                        if (!currentName.contentEquals(this.nameField.getText().toString())) {
                            androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                            i8.k_2.t(scope, ob.l_2.a, new RenameFileJob2(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, null), 2);
                        } else {
                            androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                            i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameDismissTask(statusView, dialogFragment, this.file, dialogCreate, null), 2);
                        }
                    }
                } else if (file.isDirectory()) {
                    String currentName = this.file.getName();
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, ob.l_2.a, new RenameFileJob(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, null), 2);
                    } else {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFileTwelveDismissJob(statusView, dialogFragment, this.file, dialogCreate, null), 2);
                    }
                } else {
                    String currentName = FileExtensionsKt.nameWithoutExtension(file);
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, ob.l_2.a, new RenameFileSimpleCoroutine(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, null), 2);
                    } else {
                        androidx.lifecycle.k_2 scope = StorageUtils.getLifecycleScope(dialogFragment);
                        i8.k_2.t(scope, l8.f_2.a_2.a_3.c(ob.l_2.a, dialogFragment.exceptionHandler), new RenameFileTenDismissJob(statusView, dialogFragment, this.file, dialogCreate, null), 2);
                    }
                }
            }
        } else {
            CollectionUtils.shake(statusView);
            Toast.makeText(dialogFragment.getContext(), dialogFragment.getString(R.string.this_action_not_allowed), Toast.LENGTH_SHORT).show();
        }
    }
}
