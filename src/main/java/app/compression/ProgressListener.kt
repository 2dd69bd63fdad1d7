package app.compression

import android.view.View

/**
 * Cancel button of the compression progress view. It sets the task's cancelled flag, so the
 * engine's next break check aborts the compression; the button is disabled so it acts once.
 */
class ProgressListener(private val task: CompressionTask) : View.OnClickListener {
    override fun onClick(v: View?) {
        v?.isEnabled = false
        task.cancelled.set(true)
    }
}
