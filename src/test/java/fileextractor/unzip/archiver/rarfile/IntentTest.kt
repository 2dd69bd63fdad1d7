/*
 * Starts MainActivity with VIEW and SEND intents and checks where each one lands. Shared files are
 * copied into cacheDir, and their copies reach NewCompressionFragment as a JSON array of paths. An
 * opened zip is copied and handed to CopyMoveFragment together with the "extract here" label. A
 * small test content provider supplies display names, so that a name such as ".." can be shared,
 * while Robolectric's content resolver shadow supplies the bytes. The first two tests also check
 * that the please-wait overlay was inflated and is hidden again.
 */
package fileextractor.unzip.archiver.rarfile

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.TextView
import com.google.gson.Gson
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Files shared to the app and archives opened with it. */
class IntentTest : AppTest() {

    /** A sharing app's provider: content://shared/<n> is shown under the display name names[n]. */
    class SharedFiles : ContentProvider() {
        /**
         * The provider answers only query, with a single DISPLAY_NAME row. The other operations
         * return null or 0.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(names[uri.lastPathSegment!!.toInt()])) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

        companion object {
            /**
             * Kept in a companion list shared by all provider instances; each shared() call
             * appends to it.
             */
            val names = ArrayList<String>()
        }
    }

    /** A content uri of the sharing app for file, under the display name name (its bytes come from file). */
    private fun shared(name: String, file: File): Uri {
        SharedFiles.names.add(name)
        val uri = Uri.parse("content://shared/${SharedFiles.names.size - 1}")
        // The supplier opens a new stream from file on each read of this uri.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(uri) { file.inputStream() }
        return uri
    }

    /**
     * Writes a single entry, a.txt, so the file is a readable zip archive.
     */
    private fun zip(file: File): File {
        ZipOutputStream(file.outputStream()).use {
            it.putNextEntry(ZipEntry("a.txt"))
            it.write("a".toByteArray())
            it.closeEntry()
        }
        return file
    }

    /** The import overlay (stub_import) was inflated, i.e. shown, and is hidden now. */
    private fun MainActivity.assertImportOverlayShownAndHidden() {
        val label = getString(R.string.label_please_wait)
        // Flattens the whole view tree, hidden views included. The label must be found somewhere
        // in it, which shows the overlay was inflated, yet be missing from the visible texts.
        fun all(view: android.view.View): List<android.view.View> =
            listOf(view) + if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()
        assertTrue(all(window.decorView).any { it is TextView && it.text == label })
        assertFalse(visibleTexts().contains(label))
    }

    @Test
    fun sendOfTwoFilesLandsOnNewCompressionWithBoth() {
        val one = File(storage, "one.txt").apply { writeText("1") }
        val two = File(storage, "two.txt").apply { writeText("22") }
        val main = startMain(
            Intent(Intent.ACTION_SEND_MULTIPLE).setType("*/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.fromFile(one), Uri.fromFile(two)))
        )
        waitFor { main.currentFragment() is NewCompressionFragment }
        val selected = Gson().fromJson(main.currentFragment()!!.requireArguments().getString("argSelectedPathsDummy"), Array<String>::class.java)
        // The copies keep the source names and order and sit directly in cacheDir.
        assertEquals(listOf(File(main.cacheDir, "one.txt").path, File(main.cacheDir, "two.txt").path), selected.map { File(it).path })
        assertEquals("22", File(main.cacheDir, "two.txt").readText())
        main.assertImportOverlayShownAndHidden()
    }

    @Test
    fun viewOfZipLandsOnExtractScreenForIt() {
        val archive = zip(File(storage, "arch.zip"))
        val main = startMain(Intent(Intent.ACTION_VIEW, Uri.fromFile(archive)))
        waitFor { main.currentFragment() is CopyMoveFragment }
        val args = main.currentFragment()!!.requireArguments()
        assertEquals(main.getString(R.string.extract_here), args.getString("myText"))
        // The destination argument is the archive's own path, while myArg holds the path of one
        // copy with identical bytes.
        assertEquals(archive.path, args.getString("destyNationUri"))
        val copy = Gson().fromJson(args.getString("myArg"), Array<String>::class.java).single()
        assertTrue(File(copy).readBytes().contentEquals(archive.readBytes()))
        assertTrue(main.visibleTexts().contains(main.getString(R.string.extract_here)))
        main.assertImportOverlayShownAndHidden()
        // the ad settings are read on this start too: no empty ad box
        waitFor { !main.findViewById<android.view.View>(R.id.container_ads).isShown }
    }

    @Test
    fun shareWhileRunningUsesNewIntentAndRefusesNamesEscapingTheCache() {
        Robolectric.buildContentProvider(SharedFiles::class.java).create(ProviderInfo().apply { authority = "shared" })
        val doc = File(storage, "doc.txt").apply { writeText("doc") }
        val main = startApp()

        // The display name ".." would point at cacheDir's parent. The app must stay on the home
        // browser and write no file into the cache.
        controller!!.newIntent(Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, shared("..", doc)))
        // A fixed settling time, because the expected outcome is that nothing changes and there is
        // no event to wait for.
        repeat(20) { idle(); Thread.sleep(20) }
        assertTrue(main.currentFragment() is DirectoryFragmentTwo)
        assertTrue(main.cacheDir.listFiles()!!.none { it.isFile })

        // A normal display name on the same running activity, delivered as a new intent, lands on
        // compression with a copy named after it.
        controller!!.newIntent(Intent(Intent.ACTION_SEND).setType("*/*").putExtra(Intent.EXTRA_STREAM, shared("report.txt", doc)))
        waitFor { main.currentFragment() is NewCompressionFragment }
        val selected = Gson().fromJson(main.currentFragment()!!.requireArguments().getString("argSelectedPathsDummy"), Array<String>::class.java)
        assertEquals(listOf(File(main.cacheDir, "report.txt").path), selected.map { File(it).path })
        assertEquals("doc", File(main.cacheDir, "report.txt").readText())
    }
}
