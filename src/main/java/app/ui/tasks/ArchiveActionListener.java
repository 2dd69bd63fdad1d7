/*
 * Click handler for two OpenArchiveDialog actions, chosen by the constructor used. The form taking
 * a Context starts extraction of one named entry. The form taking an EditText builds a 7z rename
 * command for that entry and passes it to runUpdate. The fields hold everything onClick needs: the
 * dialog, the entry name, and either the context or the text field.
 */
package app.ui.tasks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class ArchiveActionListener implements View.OnClickListener {

    public final int kind;

    /**
     * Holds a Context when kind is 0 and an EditText otherwise; each branch casts it to match, so
     * a mismatched object would raise ClassCastException.
     */
    public final Object target;

    public final OpenArchiveDialog fragment;

    public final String name;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                Context context = (Context) target;
                OpenArchiveDialog openArchiveDialog = fragment;
                String str = name;
                int defaultIndex = OpenArchiveDialog.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(openArchiveDialog, "this$0");
                Intrinsics.checkNotNullParameter(str, "$nameStr");
                try {
                    // Closes the item dialog first; a null dialog is skipped.
                    AlertDialog oVar = openArchiveDialog.singleItemDialog;
                    if (oVar != null) {
                        oVar.dismiss();
                    }
                    // The cast requires the context to be an Activity. The files directory path
                    // becomes the second task argument, or null if getFilesDir returned null.
                    File file = ((Activity) context).getFilesDir();
                    OpenArchiveDialog.ExtractTask extractItemTask = openArchiveDialog.new ExtractTask();
                    extractItemTask.execute(new String[]{openArchiveDialog.getViewModel().pathParent, file != null ? file.getPath() : null, str});
                } catch (Exception unused) {
                }

                return;
            }
            default: {
                OpenArchiveDialog openArchiveDialog2 = fragment;
                String str2 = name;
                EditText editText = (EditText) target;
                final int defaultIndex = OpenArchiveDialog.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(openArchiveDialog2, "this$0");
                Intrinsics.checkNotNullParameter(str2, "$file");
                // Each argument is single-quoted after escaping. For example, archive
                // /sdcard/a.7z, entry x.txt and new text it's.txt give 7z rn '/sdcard/a.7z'
                // 'x.txt' 'it'\''s.txt'.
                String DocumentsContractApi19 = String.format("7z rn '%s' '%s' '%s'", quoteArgument(openArchiveDialog2.getViewModel().pathParent), quoteArgument(str2), quoteArgument(editText.getText().toString()));
                Intrinsics.checkNotNullExpressionValue(DocumentsContractApi19, "getRenameCmd(args.pathPa…editText.text.toString())");
                // The command is handed over before the rename dialog is dismissed.
                openArchiveDialog2.runUpdate(DocumentsContractApi19);
                AlertDialog oVar2 = openArchiveDialog2.getRenameDialog();
                if (oVar2 != null) {
                    oVar2.dismiss();
                }

                return;
            }
        }

    }

    /**
     * Escapes embedded single quotes in the shell manner: close the quote, add an escaped quote,
     * then reopen. A null value becomes an empty string, which yields '' in the command.
     */
    private static String quoteArgument(String value) {
        return value == null ? "" : value.replace("'", "'\\''");
    }

    public ArchiveActionListener(Context context, OpenArchiveDialog openArchiveDialog, String str) {
        this.kind = 0;
        this.target = context;
        this.fragment = openArchiveDialog;
        this.name = str;
    }

    public ArchiveActionListener(OpenArchiveDialog openArchiveDialog2, String str2, EditText editText) {
        this.kind = 1;
        this.fragment = openArchiveDialog2;
        this.name = str2;
        this.target = editText;
    }
}
