package fileextractor.unzip.archiver.rarfile

import android.content.Intent
import android.net.Uri
import org.junit.Test
import java.io.File

/**
 * The README's start command (not part of the test run): starts the app from its launcher
 * activity, or with a VIEW / SEND intent of given files, then writes a PNG of the screen and
 * prints its visible texts.
 *   -Dapp.storage=DIR   folder used as the phone's external storage (default target/sdcard)
 *   -Dapp.view=FILE     open FILE with the app (ACTION_VIEW)
 *   -Dapp.send=F1,F2    share files to the app (ACTION_SEND, or ACTION_SEND_MULTIPLE for several)
 *   -Dapp.png=FILE      where the screenshot goes (default target/screen.png)
 */
class LaunchApp : AppTest() {
    override fun storageFolder() = File(System.getProperty("app.storage") ?: "target/sdcard").absoluteFile

    @Test
    fun launch() {
        val view = System.getProperty("app.view")
        val send = System.getProperty("app.send")?.split(",")?.filter { it.isNotBlank() }
        val main = when {
            view != null -> startMain(Intent(Intent.ACTION_VIEW, Uri.fromFile(File(view).absoluteFile)))
            send != null && send.size == 1 -> startMain(Intent(Intent.ACTION_SEND).setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(send[0]).absoluteFile)))
            send != null -> startMain(Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(send.map { Uri.fromFile(File(it).absoluteFile) })))
            else -> startApp()
        }
        // Give background listing and copying a moment, then settle the UI.
        repeat(50) { idle(); Thread.sleep(20) }
        val png = File(System.getProperty("app.png") ?: "target/screen.png").absoluteFile
        screenshot(main.window.decorView, png)
        println("Screen: $png")
        main.visibleTexts().forEach { println("  $it") }
    }
}
