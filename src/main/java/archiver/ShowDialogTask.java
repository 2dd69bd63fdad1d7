/*
 * Runs on the UI thread to act on the result of background work, with the action picked by kind.
 * Kind 0 builds and shows the progress dialog for a ZipArchive job. It hands ProgressDialogHelper
 * a DeleteFileCallable for the same zip path and attaches DialogLayoutListener for sizing. Any
 * other kind shows a SearchFragment's results and records the searched path.
 */
package archiver;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.FileListAdapter2;

import dialogs.ProgressDialogHelper;

import fileextractor.unzip.archiver.rarfile.R;
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ShowDialogTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final String text;

    public ShowDialogTask(Object obj, Object obj2, String str, int i) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ZipArchive archive = (ZipArchive) this.target;
                Context context = (Context) this.argument;
                String zipPath = this.text;
                Intrinsics.checkNotNullParameter(archive, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                try {
                    DeleteFileCallable deleteFileCallable = new DeleteFileCallable(archive, zipPath);
                    // The helper is stored on the archive before the dialog exists, so progress
                    // updates posted by zipEntries can find it; the dialog's content view comes
                    // from the helper.
                    archive.progressDialog = new ProgressDialogHelper(context, deleteFileCallable);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                    ProgressDialogHelper progressDialogHelper = archive.progressDialog;
                    View view = progressDialogHelper == null ? null : (View) progressDialogHelper.contentView;
                    builder.setView(view);
                    // Not cancelable, so back presses and touches outside the dialog leave it
                    // open.
                    builder.setCancelable(false);
                    archive.alertDialog = builder.create();
                    Window window = archive.alertDialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(R.drawable.white_background);
                    }
                    Dialog dialog = archive.alertDialog;
                    Window window2 = dialog == null ? null : dialog.getWindow();
                    View decorView;
                    if (window2 != null && (decorView = window2.getDecorView()) != null) {
                        // The listener sits on the decor view so the width is reapplied on every
                        // layout, including the first one after show().
                        decorView.addOnLayoutChangeListener(new DialogLayoutListener(archive, 0));
                    }
                    Dialog dialog2 = archive.alertDialog;
                    if (dialog2 != null) {
                        dialog2.show();
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                SearchFragment fragment = (SearchFragment) this.target;
                ArrayList files = (ArrayList) this.argument;
                String string = this.text;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(files, "$it");
                Intrinsics.checkNotNullParameter(string, "$string");
                ((RecyclerView) fragment.findViewCached(R.id.directory_tree_search)).setVisibility(0);
                ((TextView) fragment.findViewCached(R.id.no_content_search)).setVisibility(8);
                // The fragment's list is refilled in place before being handed to the adapter.
                fragment.allFiles.clear();
                fragment.allFiles.addAll(files);
                FileListAdapter2 fileListAdapter2 = fragment.adapter;
                Intrinsics.checkNotNull(fileListAdapter2);
                fileListAdapter2.setFiles(fragment.allFiles);
                // currentPath records the string this result set belongs to.
                fragment.currentPath = string;
                return;
        }
    }
}
