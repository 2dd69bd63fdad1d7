package progress

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import fileextractor.unzip.archiver.rarfile.R

/**
 * Content of the compression progress dialog: the file being processed, the percentage and the
 * number of files. The cancel button hands its clicks to cancelListener.
 */
class ProgressView(context: Context, cancelListener: View.OnClickListener) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
    private val currentFile: TextView = view.findViewById(R.id.current_file)
    private val percentage: TextView = view.findViewById(R.id.percentage_text)
    private val progressBar: ProgressBar = view.findViewById(R.id.progressBar1)
    private val totalFiles: TextView = view.findViewById(R.id.text_progress_total)

    init {
        // A marquee only scrolls while its view is selected.
        currentFile.ellipsize = TextUtils.TruncateAt.MARQUEE
        currentFile.isSelected = true
        view.findViewById<View>(R.id.cancel_compress).setOnClickListener(cancelListener)
    }

    fun showMessage(message: String?) {
        currentFile.text = message
    }

    // code, the engine's last operation result, is not shown; errors arrive through showMessage.
    fun updateProgress(percent: Int, code: Int, numFiles: Int) {
        progressBar.progress = percent
        percentage.text = " $percent %"
        totalFiles.text = numFiles.toString()
    }
}
