/*
 * Waits 1.5 seconds, then enables the fragment's compress_ok button, ignoring any exception such
 * as a missing view or a failed Button cast.
 */
package app.ui.tasks

import android.widget.Button
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import kotlinx.coroutines.delay

class CompressButtonEnableJob(private val fragment: NewCompressionFragment) {

    suspend fun run() {
        delay(1500L)
        try {
            (fragment.findViewCached(R.id.compress_ok) as Button).isEnabled = true
        } catch (ignored: Exception) {
        }
    }
}
