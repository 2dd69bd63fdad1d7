package dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mg.zeearchiver.dialogs.ClickRouter;

import fileextractor.unzip.archiver.rarfile.R;

import java.util.concurrent.Callable;

/**
 * Content of the zip progress dialog: the entry being added, its percentage and the entry count.
 * The cancel button runs cancelAction through ClickRouter kind 0, which disables the button first.
 */
public final class ProgressDialogHelper {
    public final View contentView;
    private final TextView currentFile;
    private final TextView percentage;
    private final ProgressBar progressBar;
    private final TextView entryCount;

    public ProgressDialogHelper(Context context, Callable<?> cancelAction) {
        this.contentView = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        this.currentFile = this.contentView.findViewById(R.id.current_file);
        // A marquee only scrolls while its view is selected.
        this.currentFile.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.currentFile.setSelected(true);
        this.percentage = this.contentView.findViewById(R.id.percentage_text);
        this.progressBar = this.contentView.findViewById(R.id.progressBar1);
        this.entryCount = this.contentView.findViewById(R.id.text_progress_total);
        this.contentView.findViewById(R.id.cancel_compress).setOnClickListener(new ClickRouter(cancelAction, 0));
    }

    public final void setCurrentFileName(String name) {
        this.currentFile.setText(name);
    }

    // index is 1-based: the second of five entries shows "2/5".
    public final void updateProgress(int percent, int index, int total) {
        this.progressBar.setProgress(percent);
        this.percentage.setText(" " + percent + " %");
        this.entryCount.setText(index + "/" + total);
    }
}
