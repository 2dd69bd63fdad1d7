/*
 * Must run inside a coroutine; after one second it clears the splash-skipped flag, and
 * cancellation during the wait leaves the flag unchanged.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import fileextractor.unzip.archiver.rarfile.AppOpenManager
import kotlinx.coroutines.delay

internal object ResetAppOpenFlagTask {
    suspend fun run() {
        try {
            delay(1000)
            AppOpenManager.isSplashSkipped = false
        } catch (ignored: Exception) {
        }
    }
}
