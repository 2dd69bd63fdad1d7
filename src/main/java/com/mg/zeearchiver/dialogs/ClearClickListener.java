/*
 * Routes a view click to one of several handlers, picked by an integer type fixed at construction.
 * Each handler casts the two stored objects to the types it expects. Types 0 to 6 forward to a
 * password dialog, or to item-click or selection callbacks of several list adapters using the
 * holder's current position, or they run delete and navigate-up actions for an operation list
 * dialog fragment. Any other type dismisses a popup and opens a bottom-aligned information dialog
 * that totals size, file and folder counts for the items checked in a search fragment's adapter.
 * The fields are final, so the pairing of type with argument order is the only contract callers
 * must keep.
 */
package com.mg.zeearchiver.dialogs;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import app.archive.MimeFilters;
import app.browser.DirectoryAdapter;
import app.browser.FileListAdapter2;
import app.browser.FileListAdapter3;
import app.browser.SelectedItemAdapter;
import app.storage.NavigationHelper;
import app.storage.StorageUtils;
import app.ui.tasks.CollectionUtils;
import app.ui.tasks.DeleteItemsJob;
import app.ui.tasks.DialogLayoutListener;
import app.ui.tasks.DismissDialogClickListener;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.room.HistoryWithDetail;
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.function.Function;

import files.FileUtils;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Shared click listener; {@code type} selects which handler runs on the two captured objects.
 */
public final class ClearClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 through 6 are handled explicitly and every other value
     * falls to the popup-and-information-dialog branch.
     */
    public final int type;
    /**
     * Argument order differs by type: for type 2 this is the view holder and second is the
     * adapter, while types 1, 3 and 4 pass the adapter first; a mismatch fails with
     * ClassCastException only when a click arrives.
     */
    public final Object first;
    public final Object second;

    /**
     * Nothing is validated here, so wrong type and object combinations only surface when onClick
     * casts them.
     */
    public ClearClickListener(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PassWordDialog.handleClick((PassWordDialog) this.first, (Function) this.second, view);
                return;
            case 1:
                FileListAdapter2 fileListAdapter2 = (FileListAdapter2) this.first;
                RecyclerView.ViewHolder fileViewHolder = (FileListAdapter2.FileViewHolder) this.second;
                // The binding position is read at click time, so the callback gets the holder's
                // current position rather than the one it had when this listener was made.
                fileListAdapter2.getOnItemClickListener().onItemClick(view, fileViewHolder.getBindingAdapterPosition());
                return;
            case 2:
                RecyclerView.ViewHolder fileItemViewHolder = (FileListAdapter3.FileItemViewHolder) this.first;
                FileListAdapter3 fileListAdapter3 = (FileListAdapter3) this.second;
                // Any exception from the lookup, cast or callback is swallowed, so a failing click
                // simply has no further effect instead of crashing.
                try {
                    // An inactive radio means this click would add a selection, so the cap
                    // applies; clicks on an active radio always toggle, which lets the user
                    // deselect even at the limit.
                    if (!((RadioButton) fileItemViewHolder.itemView.findViewById(R.id.select_clear_single)).isActivated()) {
                        int size = fileListAdapter3.alreadySelectedList.size();
                        MimeFilters mimeFilters = MimeFilters.INSTANCE;
                        // Example: with a limit of 5 and 5 items already selected, the toggle is
                        // skipped, the radio is unchecked again and a long toast reports the
                        // limit.
                        if (size < MimeFilters.limit) {
                            fileListAdapter3.itemClickListener.onItemSelectionToggled(view, fileItemViewHolder.getBindingAdapterPosition());
                        } else {
                            ((RadioButton) fileItemViewHolder.itemView.findViewById(R.id.select_clear_single)).setChecked(false);
                            Toast.makeText(fileItemViewHolder.itemView.getContext(), fileItemViewHolder.itemView.getContext().getString(R.string.limit_reached), 1).show();
                        }
                    } else {
                        fileListAdapter3.itemClickListener.onItemSelectionToggled(view, fileItemViewHolder.getBindingAdapterPosition());
                    }
                } catch (Exception ignored) {
                }
                return;
            case 3:
                DirectoryAdapter directoryAdapter = (DirectoryAdapter) this.first;
                RecyclerView.ViewHolder directoryViewHolder = (DirectoryAdapter.FileViewHolder) this.second;
                directoryAdapter.getOnItemClickListener().onItemClick(view, directoryViewHolder.getBindingAdapterPosition());
                return;
            case 4:
                SelectedItemAdapter selectedItemAdapter = (SelectedItemAdapter) this.first;
                RecyclerView.ViewHolder selectedItemViewHolder = (SelectedItemAdapter.SelectedItemViewHolder) this.second;
                // Removes the clicked entry through the adapter's deselect callback rather than a
                // plain item click.
                selectedItemAdapter.itemClickListener.onItemDeselected(view, selectedItemViewHolder.getBindingAdapterPosition());
                return;
            case 5:
                OperationListDialogFragment operationListDialogFragment = (OperationListDialogFragment) this.first;
                Dialog confirmDialog = (Dialog) this.second;
                // In history mode deletion runs as a coroutine on the fragment's lifecycle scope;
                // if the history items are null nothing happens and the confirm dialog stays open.
                if (operationListDialogFragment.isHistoryMode()) {
                    HistoryWithDetail[] historyItems = operationListDialogFragment.getHistoryItems();
                    if (historyItems != null) {
                        LifecycleCoroutineScope lifecycleScope = StorageUtils.getLifecycleScope(operationListDialogFragment);
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                        CoroutineExceptionHandler errorHandler = operationListDialogFragment.exceptionHandler;
                        // The job runs on the main dispatcher combined with the fragment's
                        // exception handler, so its failures go to that handler instead of this
                        // listener, and the confirm dialog is handed to the job rather than
                        // dismissed here.
                        BuildersKt.launch(lifecycleScope, mainDispatcher.plus(errorHandler), CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteItemsJob(operationListDialogFragment, confirmDialog, historyItems).execute(continuation));
                        return;
                    }
                    return;
                }
                try {
                    FragmentActivity activity = operationListDialogFragment.requireActivity();
                    // The progress dialog is sized by the number of file paths before the delete
                    // work starts; requireActivity throws if the fragment is detached, which lands
                    // in the catch below.
                    operationListDialogFragment.showCopyProgressDialog(activity, operationListDialogFragment.getFilePaths().size());
                    operationListDialogFragment.startDeleteWork(operationListDialogFragment.getFilePaths());
                    // Reached only if both earlier calls succeed; an exception is logged, the
                    // confirm dialog is closed and the error is shown to the user.
                    confirmDialog.dismiss();
                    return;
                } catch (Exception e) {
                    Log.e("TAG", "delete failed", e);
                    confirmDialog.dismiss();
                    Toast.makeText(view.getContext(), e.toString(), Toast.LENGTH_LONG).show();
                    return;
                }
            case 6:
                OperationListDialogFragment operationListDialogFragment2 = (OperationListDialogFragment) this.first;
                // The dialog is read from the ref's element only at click time, so the caller may
                // assign it after creating this listener, but it must hold an AlertDialog by then.
                Ref.ObjectRef dialogRef = (Ref.ObjectRef) this.second;
                // Navigation happens first, then the dialog is closed.
                NavigationHelper.findNavController(operationListDialogFragment2).navigateUp();
                ((AlertDialog) dialogRef.element).dismiss();
                return;
            default:
                // The popup is closed before the information dialog is built and shown.
                PopupWindow popupWindow = (PopupWindow) this.first;
                SearchFragment searchFragment = (SearchFragment) this.second;
                popupWindow.dismiss();
                FileListAdapter2 adapter = searchFragment.adapter;
                ArrayList<Integer> checkedPositions = (ArrayList) adapter.getCheckedPositions();
                int index = checkedPositions.size() - 1;
                long totalSize;
                int fileCount;
                int folderCount;
                // Walks checked positions from last to first; for positions [2, 5] it visits 5
                // then 2, adding each item's size, file count and folder count. An empty list
                // skips the loop and reports zeros.
                if (index >= 0) {
                    fileCount = 0;
                    folderCount = 0;
                    totalSize = 0L;
                    while (true) {
                        int next = index - 1;
                        int folders;
                        if (searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).isFolder()) {
                            totalSize = FileUtils.getFileSize(searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).getFilePath()) + totalSize;
                            String filePath = searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).getFilePath();
                            fileCount = CollectionUtils.countFiles(new File(filePath)) + fileCount;
                            String filePath2 = searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).getFilePath();
                            folders = CollectionUtils.countFolders(new File(filePath2));
                        } else {
                            totalSize = FileUtils.getFileSize(searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).getFilePath()) + totalSize;
                            String filePath3 = searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).getFilePath();
                            fileCount = CollectionUtils.countFiles(new File(filePath3)) + fileCount;
                            String filePath4 = searchFragment.adapter.getItem(((Number) checkedPositions.get(index)).intValue()).getFilePath();
                            folders = CollectionUtils.countFolders(new File(filePath4));
                        }
                        folderCount += folders;
                        // next is computed at the top of the body, so the loop ends right after
                        // index 0 has been processed.
                        if (next < 0) {
                            break;
                        }
                        index = next;
                    }
                } else {
                    totalSize = 0L;
                    fileCount = 0;
                    folderCount = 0;
                }
                Log.i("TAG", "popupDisplay:  " + totalSize + " ");
                // The item count is the number of checked positions, separate from the file and
                // folder totals gathered per item.
                int itemCount = checkedPositions.size();
                Dialog infoDialog = new Dialog(searchFragment.requireContext());
                View inflate = searchFragment.getLayoutInflater().inflate(R.layout.multi_files_information_layout, null);
                Window window = infoDialog.getWindow();
                // getWindow can return null, so the background and the layout listener are applied
                // only when a window exists.
                if (window != null) {
                    window.setBackgroundDrawableResource(R.drawable.white_background);
                }
                Window window2 = infoDialog.getWindow();
                if (window2 != null) {
                    View decorView = window2.getDecorView();
                    if (decorView != null) {
                        decorView.addOnLayoutChangeListener(new DialogLayoutListener(infoDialog, 2));
                    }
                }
                // Human-readable total size; any formatting failure leaves it empty
                String sizeText;
                try {
                    // Zero or negative totals skip the logarithm, which is undefined for them, and
                    // show as 0.
                    if (totalSize <= 0L) {
                        sizeText = "0";
                    } else {
                        String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
                        // Picks the 1024-based unit: for 1536 bytes, log10(1536)/log10(1024) is
                        // about 1.06, truncated to 1, giving 1.5 followed by kB; below 1024 bytes
                        // it stays 0 and the unit is B.
                        int digitGroups = (int) (Math.log10(totalSize) / Math.log10(1024.0));
                        // The pattern groups thousands and keeps at most one decimal digit.
                        NumberFormat format = new DecimalFormat("#,##0.#");
                        sizeText = format.format(totalSize / Math.pow(1024.0, digitGroups)) + ' ' + units[digitGroups];
                    }
                } catch (Exception e) {
                    sizeText = "";
                }
                ((TextView) inflate.findViewById(R.id.textView_name)).setText(sizeText);
                ((TextView) inflate.findViewById(R.id.textView_items)).setText(searchFragment.getString(R.string.items_multi, Integer.valueOf(itemCount)));
                ((TextView) inflate.findViewById(R.id.textView_contains)).setText(searchFragment.getString(R.string.no_of_files_folders, Integer.valueOf(fileCount), Integer.valueOf(folderCount)));
                ((AppCompatTextView) inflate.findViewById(R.id.ok)).setOnClickListener(new DismissDialogClickListener(infoDialog, 1));
                // Content is set before show so the dialog appears with the filled-in layout.
                infoDialog.setContentView(inflate);
                infoDialog.show();
                Window window3 = infoDialog.getWindow();
                // 80 is Gravity.BOTTOM, anchoring the dialog to the bottom of the screen; it is
                // applied after show.
                window3.setGravity(80);
                return;
        }
    }
}
