package prompts;

import com.mg.zeearchiver.ExtractCallback1;

import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog;

/**
 * Runs on the UI thread for an archive's extraction: shows the archive dialog's password prompt,
 * which hands the typed password to the callback.
 */
public final class ExtractPasswordPromptTask implements Runnable {
    public final OpenArchiveDialog dialog;
    public final ExtractCallback1 callback;
    public final int kind;

    public ExtractPasswordPromptTask(OpenArchiveDialog dialog, ExtractCallback1 callback, int kind) {
        this.dialog = dialog;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.dialog.new PasswordDialog(this.dialog.requireContext(), this.callback).show();
    }
}
