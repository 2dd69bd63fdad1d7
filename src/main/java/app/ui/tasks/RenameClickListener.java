/*
 * Handles the confirm button of the rename dialog in OperationListDialogFragment. onClick trims
 * the typed name and rejects an empty name or a missing file with a shake and a toast. Otherwise
 * it shows the progress bar and picks one of several coroutines by SDK level, write access,
 * whether the file is a directory, and whether the name changed. Each coroutine receives the same
 * file, dialog fragment, views and AlertDialog holder, and is launched in the fragment's lifecycle
 * scope on the main dispatcher.
 */
package app.ui.tasks;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleCoroutineScope;
import app.files.util.FileExtensionsKt;
import app.storage.StorageUtils;
import files.FileUtils;
import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;

import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class RenameClickListener implements View.OnClickListener {
    public final File file;
    public final OperationListDialogFragment dialogFragment;
    public final ProgressBar progressBar;
    public final AppCompatTextView statusView;
    public final EditText nameField;
    public final Ref.ObjectRef<AlertDialog> dialogCreate;

    public RenameClickListener(EditText nameField, File file, AppCompatTextView statusView, ProgressBar progressBar, OperationListDialogFragment dialogFragment, Ref.ObjectRef<AlertDialog> dialogCreate) {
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
        // Only this trimmed copy is checked for emptiness. The name comparisons below read the raw
        // field text, so surrounding spaces make an otherwise equal name count as changed.
        String newName = StringsKt.trim((CharSequence) this.nameField.getText().toString()).toString();
        // file.exists is checked at click time, so a file removed while the dialog was open is
        // rejected.
        if (!newName.isEmpty() && file.exists()) {
            // 4 is INVISIBLE, so the status text keeps its layout space while the progress bar
            // shows.
            statusView.setVisibility(4);
            progressBar.setVisibility(View.VISIBLE);
            // API level 29 and below (Android 10 or older) skips the write check and chooses only
            // by directory and name.
            if (Build.VERSION.SDK_INT <= 29) {
                // Directories compare the field with getName, and files compare it with
                // FileExtensionsKt.nameWithoutExtension. An equal name skips the rename and only
                // runs a dismiss coroutine.
                if (this.file.isDirectory()) {
                    String currentName = this.file.getName();
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        // Every launch on this API 29 path adds exceptionHandler, unlike the
                        // changed-name launches for API 30 and up.
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> new RenameFileCoroutine2(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate).invoke(s, c));
                    } else {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> RenameFileDismissCoroutineKt.renameFileDismiss(statusView, dialogFragment, this.file, dialogCreate, c));
                    }
                } else {
                    String currentName = FileExtensionsKt.nameWithoutExtension(file);
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> RenameFileCoroutineKt.renameFileCoroutine(s, this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, c));
                    } else {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> new RenameDismissCoroutine(statusView, dialogFragment, this.file, dialogCreate).invoke(c));
                    }
                }
            } else {
                // From API 30 on, the route also depends on FileUtils.canWrite for the absolute
                // path. It uses the fragment's context, which is null once the fragment is
                // detached.
                Context context = dialogFragment.getContext();
                String absolutePath = file.getAbsolutePath();
                if (FileUtils.canWrite(context, absolutePath)) {
                    if (file.isDirectory()) {
                        String currentName = this.file.getName();
                        if (!currentName.contentEquals(this.nameField.getText().toString())) {
                            LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                            // This launch passes only Dispatchers.getMain() as context, without
                            // dialogFragment.exceptionHandler, unlike the unchanged-name branch.
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) -> RenameFileCoroutine3Kt.renameFile(s, this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, c));
                        } else {
                            LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                            BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> RenameFileDismissCoroutineKt.renameFileDismiss(statusView, dialogFragment, this.file, dialogCreate, c));
                        }
                    } else {
                        String currentName = FileExtensionsKt.nameWithoutExtension(file);
                        if (!currentName.contentEquals(this.nameField.getText().toString())) {
                            LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                            // Like the directory branch above, this rename launch omits
                            // exceptionHandler.
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) -> new RenameFileJob2(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate).execute(c));
                        } else {
                            LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                            BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> RenameDismissTaskKt.renameDismiss(dialogFragment, statusView, this.file, dialogCreate, c));
                        }
                    }
                } else if (file.isDirectory()) {
                    String currentName = this.file.getName();
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        // Launched without exceptionHandler, as are the other changed-name
                        // launches from API 30 on.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) -> new RenameFileJob(this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate).run(s, c));
                    } else {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> new RenameFileTwelveDismissJob(statusView, dialogFragment, this.file, dialogCreate).run(c));
                    }
                } else {
                    String currentName = FileExtensionsKt.nameWithoutExtension(file);
                    if (!currentName.contentEquals(this.nameField.getText().toString())) {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        // Uses the same renameFileCoroutine as the API 29 file branch, but without
                        // exceptionHandler.
                        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (s, c) -> RenameFileCoroutineKt.renameFileCoroutine(s, this.file, dialogFragment, nameField, statusView, progressBar, dialogCreate, c));
                    } else {
                        LifecycleCoroutineScope scope = StorageUtils.getLifecycleScope(dialogFragment);
                        // Every unchanged-name branch keeps exceptionHandler, and the dismiss step
                        // differs by branch. Directories use renameFileDismiss on API 29 and below
                        // and on writable paths, and RenameFileTwelveDismissJob otherwise. Files
                        // use RenameDismissCoroutine on API 29 and below, renameDismiss on
                        // writable paths, and this job otherwise.
                        BuildersKt.launch(scope, Dispatchers.getMain().plus(dialogFragment.exceptionHandler), CoroutineStart.DEFAULT, (s, c) -> new RenameFileTenDismissJob(statusView, dialogFragment, this.file, dialogCreate).run(c));
                    }
                }
            }
        } else {
            // Reached for an empty trimmed name or a file that no longer exists. The progress bar
            // is left as it was.
            CollectionUtils.shake(statusView);
            Toast.makeText(dialogFragment.getContext(), dialogFragment.getString(R.string.this_action_not_allowed), Toast.LENGTH_SHORT).show();
        }
    }
}
