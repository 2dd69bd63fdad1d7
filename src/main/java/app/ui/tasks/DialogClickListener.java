/*
 * Handles button clicks for three dialogs, choosing the behaviour by mode and casting the
 * fragment, input and payload fields to the types that mode expects. Mode 0 creates a folder under
 * a CopyMoveFragment's destination. Mode 1 asks the user to confirm deleting an archive entry
 * through DeleteArchiveListener. Any other mode, including 2 from the second constructor, renames
 * a history entry and launches RenameFileFromHistoryJob on the main dispatcher. Because the fields
 * are untyped, callers must pass objects that match the mode, or onClick fails with a
 * ClassCastException.
 */
package app.ui.tasks;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.room.HistoryTable;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;

import java.io.File;
import java.util.Objects;

import app.storage.StorageUtils;
import files.FileUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class DialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Fragment fragment;
    /**
     * An EditText for modes 0 and 2, and a Context for mode 1.
     */
    public final Object input;
    /**
     * A Ref.ObjectRef for modes 0 and 2, and the entry name String for mode 1. In mode 0 its
     * element is the dialog that gets dismissed.
     */
    public final Object payload;

    public DialogClickListener(Fragment fragment, Object input, Object payload, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.input = input;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;

        switch (mode) {
            case 0:
                EditText nameInput = (EditText) this.input;
                Ref.ObjectRef dialogHolder = (Ref.ObjectRef) this.payload;

                CopyMoveFragment copyFragment = (CopyMoveFragment) this.fragment;
                Intrinsics.checkNotNullParameter(copyFragment, "this$0"); Intrinsics.checkNotNullParameter(dialogHolder, "$dialogCreate");

                try {
                    Ref.ObjectRef<File> dialogCreate = new Ref.ObjectRef<>();
                    // The target File is built before the name check. It is held in an ObjectRef
                    // because CopyMoveDialogClickListener receives the same holder.
                    dialogCreate.element = new File(copyFragment.destinationPath, nameInput.getText().toString());

                    // A name made only of whitespace counts as empty: a toast is shown, and
                    // nothing is created or dismissed.
                    if (StringsKt.trim((CharSequence) nameInput.getText().toString()).toString().length() == 0) {
                        Toast.makeText(copyFragment.getActivity(), copyFragment.getString(R.string.empty_item), 0).show(); return;
                    }

                    String separator = File.separator;
                    // If an entry with the same name already exists, the overwrite prompt opens
                    // instead of a new folder being created. Both its Overwrite and No buttons go
                    // to CopyMoveDialogClickListener.
                    if (new File(copyFragment.destinationPath + separator + nameInput.getText()).exists()) {
                        CopyMoveDialogClickListener copyMoveDialogClickListener = new CopyMoveDialogClickListener(copyFragment, dialogCreate, nameInput);

                        AlertDialog.Builder builder = new AlertDialog.Builder(copyFragment.getActivity());
                        builder.setMessage(copyFragment.getString(R.string.folder_with_same_name)).setPositiveButton(copyFragment.getString(R.string.overwrite), copyMoveDialogClickListener).create();

                        String title = copyFragment.getString(R.string.overwrite);
                        if (title != null) {
                            builder.setTitle(title);
                        }
                        builder.setNegativeButton(copyFragment.requireActivity().getString(com.mg.zeearchiver.R.string.no), copyMoveDialogClickListener); builder.show();

                        String path = copyFragment.destinationPath; Intrinsics.checkNotNull(path);

                        // Navigation and dismissal of the name dialog happen right after the
                        // prompt is shown, without waiting for the user's answer.
                        copyFragment.navigateTo(path); ((androidx.appcompat.app.AlertDialog) dialogHolder.element).dismiss();
                    } else {
                        FragmentActivity activity = copyFragment.getActivity();

                        Intrinsics.checkNotNull(activity); String absolutePath = ((File) dialogCreate.element).getAbsolutePath(); Intrinsics.checkNotNull(absolutePath);

                        // Writable paths are created through FileUtils: createFolder on API level
                        // 33 and above, createFolderLegacy below that. Otherwise StorageUtils
                        // creates the folder from the destination path joined with the raw typed
                        // name.
                        if (FileUtils.canWrite(activity, absolutePath)) {
                            if (Build.VERSION.SDK_INT > 32) {

                                FragmentActivity activity2 = copyFragment.getActivity();
                                if (activity2 != null) {
                                    String absolutePath2 = ((File) dialogCreate.element).getAbsolutePath(); Intrinsics.checkNotNull(absolutePath2);
                                    boolean useDataDir = copyFragment.useDataDir;
                                    // useDataDir is passed for both of createFolder's last two
                                    // parameters.
                                    FileUtils.createFolder(activity2, absolutePath2, useDataDir, useDataDir);
                                }
                            } else {

                                FragmentActivity activity3 = copyFragment.getActivity();
                                if (activity3 != null) {
                                    String absolutePath3 = ((File) dialogCreate.element).getAbsolutePath(); Intrinsics.checkNotNull(absolutePath3);

                                    FileUtils.createFolderLegacy(activity3, absolutePath3);
                                }
                            }
                        } else {
                            StorageUtils.createFolder(copyFragment.destinationPath + separator + nameInput.getText());
                        }

                        String path2 = copyFragment.destinationPath; Intrinsics.checkNotNull(path2);

                        copyFragment.navigateTo(path2); ((androidx.appcompat.app.AlertDialog) dialogHolder.element).dismiss();
                    }
                } catch (Exception e) {
                    FragmentActivity errorActivity = copyFragment.getActivity();
                    if (errorActivity != null) {
                        // Any failure appears as a short toast showing the exception message, or
                        // the exception itself when the message is null.
                        Toast.makeText(errorActivity, String.valueOf(e.getMessage() != null ? e.getMessage() : e), 0).show();
                    }
                }
                return;
            case 1:
                Context context = (Context) this.input;
                String nameStr = (String) this.payload;

                int archiveMode = OpenArchiveDialog.defaultMode;

                OpenArchiveDialog archiveDialog = (OpenArchiveDialog) this.fragment;
                Intrinsics.checkNotNullParameter(archiveDialog, "this$0"); Intrinsics.checkNotNullParameter(context, "$context"); Intrinsics.checkNotNullParameter(nameStr, "$nameStr");

                // Exceptions anywhere in this block are swallowed without feedback.
                try {
                    // The single-item dialog is closed before the confirmation is built, so it
                    // stays closed even if building the confirmation fails.
                    androidx.appcompat.app.AlertDialog singleItemDialog = archiveDialog.singleItemDialog;
                    if (singleItemDialog != null) {
                        singleItemDialog.dismiss();
                    }

                    String deleteMessage = context.getString(R.string.dialogDeleteMessage);

                    DeleteArchiveListener deleteArchiveListener = new DeleteArchiveListener(archiveDialog, nameStr);

                    // The confirmation appears only when the dialog has an appContext; otherwise
                    // the click just closes the single-item dialog. Both buttons share
                    // DeleteArchiveListener, which acts only on the positive one.
                    if (archiveDialog.appContext != null) {
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(archiveDialog.appContext);
                        builder2.setMessage(deleteMessage).setPositiveButton(context.getString(com.mg.zeearchiver.R.string.yes), deleteArchiveListener).create();

                        String warningTitle = context.getString(R.string.warning_n);
                        if (warningTitle != null) {
                            builder2.setTitle(warningTitle);
                        }
                        Context appContext = archiveDialog.appContext;

                        builder2.setNegativeButton(appContext != null ? appContext.getString(com.mg.zeearchiver.R.string.no) : null, deleteArchiveListener);
                        builder2.show();
                    }
                } catch (Exception ignored) {
                }
                return;
            default:
                EditText editText = (EditText) this.input;
                Ref.ObjectRef dialogCreate = (Ref.ObjectRef) this.payload;

                CharSequence text = editText.getText();

                int operationMode = OperationListDialogFragment.DEFAULT_ITEM;
                OperationListDialogFragment operationListFragment = (OperationListDialogFragment) this.fragment;
                Intrinsics.checkNotNullParameter(operationListFragment, "this$0"); Intrinsics.checkNotNullParameter(dialogCreate, "$dialogCreate");

                // A null or zero-length name shows the empty-item toast. Unlike mode 0, the text
                // is not trimmed, so a name made of spaces passes.
                if (!(text == null || text.length() == 0)) {

                    HistoryTable services;

                    // The new name is written into the selected history record's services object
                    // before the job runs. If there is no selected history or no services object,
                    // this step is skipped, but the job still launches.
                    HistoryWithDetail historyWithDetail = operationListFragment.getSelectedHistory();

                    if (historyWithDetail != null) {
                        services = historyWithDetail.getServices();
                    } else {
                        services = null;
                    }
                    if (services != null) {
                        services.setFileName(editText.getText().toString());
                    }
                    GlobalScope globalScope = GlobalScope.INSTANCE;
                    Dispatchers dispatchers = Dispatchers.INSTANCE;
                    MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                    CoroutineExceptionHandler exceptionHandler = operationListFragment.exceptionHandler;
                    // Throws NullPointerException if no main dispatcher has been loaded.
                    Objects.requireNonNull(mainDispatcher);
                    // The job runs in GlobalScope on the main dispatcher with the fragment's
                    // exceptionHandler. It is therefore not cancelled along with the fragment, and
                    // its failures go to that handler.
                    BuildersKt.launch(globalScope, mainDispatcher.plus(exceptionHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new RenameFileFromHistoryJob(operationListFragment, dialogCreate).run(scope, continuation));
                } else {

                    Context toastContext = operationListFragment.getContext();
                    Context stringContext = operationListFragment.getContext();
                    Toast.makeText(toastContext, stringContext != null ? stringContext.getString(R.string.empty_item) : null, 0).show();
                }
                return;
        }
    }

    /**
     * Shortcut for the rename dialog: it fixes mode to 2 and takes its arguments in a different
     * order from the general constructor.
     */
    public DialogClickListener(EditText input, OperationListDialogFragment fragment, Ref.ObjectRef payload) {
        this.mode = 2;
        this.input = input;
        this.fragment = fragment;
        this.payload = payload;
    }
}
