/*
 * Drives the app's archive actions sheet end to end, on archives built during each test with zip4j
 * or commons-compress. The shared base class builds a zip, finds and taps list rows once they are
 * laid out and visible, and finds dialogs through Robolectric's record of shown dialogs. Each test
 * starts the app, taps an archive's row to open the sheet, then taps one action: extract here,
 * extract to a folder, or share. Results are checked on disk, through the last toast text, through
 * the progress dialog's fields and through the history records held by PhotoRepository.
 */
package fileextractor.unzip.archiver.rarfile

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.PhotoRepository
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.EncryptionMethod
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Helpers of the archive tests (ExtractTest, ArchiveBrowserTest): archives made in the test, taps on lists and dialogs. */
abstract class ArchiveAppTest : AppTest() {
    /** docs.zip holding docs/a.txt ("alpha") and docs/b.txt ("beta"), with a password if one is given. */
    fun folderZip(dir: File, password: String? = null): File {
        // The sources sit under tmp-src/docs; zip4j's addFolder keeps the root folder's name, so
        // the entries become docs/a.txt and docs/b.txt.
        val src = File(dir, "tmp-src/docs").apply { mkdirs() }
        File(src, "a.txt").writeText("alpha")
        File(src, "b.txt").writeText("beta")
        val zip = File(dir, "docs.zip")
        val params = ZipParameters().apply {
            // AES encryption is turned on only when a password is given; otherwise ZipFile gets a
            // null char array and the files are stored plainly.
            if (password != null) { isEncryptFiles = true; encryptionMethod = EncryptionMethod.AES }
        }
        ZipFile(zip, password?.toCharArray()).addFolder(src, params)
        // The sources are removed so the directory holds only docs.zip, and any docs folder found
        // later must come from extraction.
        File(dir, "tmp-src").deleteRecursively()
        return zip
    }

    /** Waits until a shown row of the list holds the text, then taps it. */
    fun tapRow(main: MainActivity, listId: Int, name: String) {
        // The row is looked up again on each call, because only bound view holders return an
        // itemView, and those can change between polls.
        fun row(): View? {
            val list = main.findViewById<RecyclerView>(listId) ?: return null
            // Only positions with a bound view holder are kept, and the first shown row whose
            // collected texts include the name wins.
            return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { it.isShown && texts(it).contains(name) }
        }
        waitFor { row() != null }
        // The row is fetched again here because the waitFor condition does not keep its result.
        row()!!.performClick()
        idle()
    }

    /** Taps the archive in a list (the home list by default) and returns the actions sheet's dialog. */
    fun openSheet(main: MainActivity, name: String, listId: Int = R.id.directory_tree): Dialog {
        tapRow(main, listId, name)
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The sheet is taken to be the newest child fragment of the nav host; the casts and the
        // `!!` throw if it is not a DialogFragment with a dialog.
        return (host.childFragmentManager.fragments.last() as DialogFragment).dialog!!
    }

    /**
     * Among the showing dialogs that contain the view, the last one is returned, so the newest
     * wins when several are stacked; `last` throws if none match, whereas isShown just answers
     * false.
     */
    fun shownDialog(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }

    fun isShown(id: Int) = ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(id) != null }

    fun typePassword(password: String) {
        // The prompt is only read once a showing dialog holds the password field.
        waitFor { isShown(R.id.passtext) }
        val prompt = shownDialog(R.id.passtext)
        prompt.findViewById<EditText>(R.id.passtext).setText(password)
        prompt.findViewById<View>(R.id.passok).performClick()
        idle()
    }
}

/** The archive actions sheet and extraction, from the home list. */
class ExtractTest : ArchiveAppTest() {
    @Test
    fun extractHereWritesFilesShowsProgressRecordsHistoryAndShowsTheFolder() {
        folderZip(storage)
        val main = startApp()
        openSheet(main, "docs.zip").findViewById<View>(R.id.txt_extract_here_zip).performClick()
        // The end of the work is seen only through the latest toast text matching extracting_done.
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.extracting_done) }

        assertEquals("alpha", File(storage, "docs/a.txt").readText())
        assertEquals("beta", File(storage, "docs/b.txt").readText())
        // The progress dialog showed the archive, the current file and the percentage
        val progress = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.cancel_extraction_btn) != null }
        assertFalse(progress.isShowing)
        assertTrue(progress.findViewById<TextView>(R.id.root_file).text.endsWith("docs.zip"))
        assertTrue(progress.findViewById<TextView>(R.id.current_file).text.startsWith("docs"))
        // The text must match exactly, leading space included.
        assertEquals(" 100 %", progress.findViewById<TextView>(R.id.comp_ratio).text.toString())
        // An Extract record with its files, and the home list shows the folder extracted into
        val history = GlobalContext.get().get<PhotoRepository>().localDataBase.getAllHistory()
        // An empty observer keeps the LiveData active, so its value gets filled and can be polled.
        history.observeForever { }
        // singleOrNull gives null while there are zero records or more than one, so this waits for
        // exactly one record holding at least both files.
        waitFor { (history.value?.singleOrNull()?.serviceDetail?.size ?: 0) >= 2 }
        val record = history.value!!.single()
        assertEquals(HistoryType.Extract.value, record.services!!.fileType)
        assertTrue(record.serviceDetail!!.map { it.filePath }.containsAll(listOf("${storage.path}/docs/a.txt", "${storage.path}/docs/b.txt")))
        // Fails unless a "docs" row appears in the home list after extraction.
        tapRow(main, R.id.directory_tree, "docs")
    }

    @Test
    fun shareSendsTheArchiveThroughTheFileProvider() {
        folderZip(storage)
        val main = startApp()
        openSheet(main, "docs.zip").findViewById<View>(R.id.file_share).performClick()
        // The intent the activity started is the share chooser's payload, and it is
        // ACTION_SEND_MULTIPLE even for one file.
        val sent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        val uri = sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertEquals("content", uri.scheme)
        assertEquals(main.packageName, uri.authority)
        assertTrue(uri.path!!.endsWith("/docs.zip"))
    }

    @Test
    fun extractToAFolderChosenWithTheHomeBar() {
        val out = File(storage, "out").apply { mkdirs() }
        TarArchiveOutputStream(GzipCompressorOutputStream(File(storage, "notes.tar.gz").outputStream())).use { tar ->
            val data = "gamma".toByteArray()
            // A tar header carries the entry size, so the size is set before the bytes are
            // written.
            tar.putArchiveEntry(TarArchiveEntry("notes/c.txt").apply { size = data.size.toLong() })
            tar.write(data)
            tar.closeArchiveEntry()
        }
        val main = startApp()
        // Unlike extract here, this action waits for a destination; the home list is then used to
        // open "out".
        openSheet(main, "notes.tar.gz").findViewById<View>(R.id.txt_extract_zip).performClick()
        idle()
        tapRow(main, R.id.directory_tree, "out")
        val action = main.findViewById<TextView>(R.id.textView_copy)
        // The bar's copy text is the confirm action for the chosen folder, so it must be showing
        // before the tap.
        assertTrue(action.isShown)
        action.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.extracting_done) }
        assertEquals("gamma", File(out, "notes/c.txt").readText())
        // Nothing was written beside the archive, which proves the chosen folder was used.
        assertFalse(File(storage, "notes").exists())
        tapRow(main, R.id.directory_tree, "notes")
    }

    @Test
    fun extractToAFolderPickedInTheCopyMoveScreen() {
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val out = File(storage, "out").apply { mkdirs() }
        // The archive is made in the public Downloads folder, so it shows in the Downloads
        // category list (filtered_rv) rather than the home list.
        SevenZOutputFile(File(downloads, "pics.7z")).use { sevenZ ->
            sevenZ.putArchiveEntry(SevenZArchiveEntry().apply { name = "pics/d.txt" })
            sevenZ.write("delta".toByteArray())
            sevenZ.closeArchiveEntry()
        }
        val main = startApp()
        main.findViewById<View>(R.id.btn_downloads).performClick()
        openSheet(main, "pics.7z", R.id.filtered_rv).findViewById<View>(R.id.txt_extract_zip).performClick()
        idle()
        // Extract-to from a category screen opens the CopyMoveFragment folder picker instead of
        // using the home bar.
        assertTrue(main.currentFragment() is CopyMoveFragment)
        tapRow(main, R.id.copy_move_frag_rv, "out")
        // Tapping a picker row sets destinationPath to that folder.
        waitFor { (main.currentFragment() as CopyMoveFragment).destinationPath == out.path }
        main.findViewById<View>(R.id.textView_copy_main).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.extracting_done) }
        assertEquals("delta", File(out, "pics/d.txt").readText())
        // Back on the home screen, in the folder extracted into
        waitFor { main.currentFragment() is DirectoryFragmentTwo }
        tapRow(main, R.id.directory_tree, "pics")
    }

    @Test
    fun protectedZipAsksForThePasswordFailsWithAWrongOneAndExtractsWithTheRightOne() {
        folderZip(storage, "secret")
        val main = startApp()
        openSheet(main, "docs.zip").findViewById<View>(R.id.txt_extract_here_zip).performClick()
        // The password prompt is answered with a wrong value first.
        typePassword("wrong")
        // A failed attempt closes the progress dialog, with no success toast and no files.
        waitFor { !isShown(R.id.cancel_extraction_btn) }
        assertNotEquals(main.getString(R.string.extracting_done), ShadowToast.getTextOfLatestToast())
        assertFalse(File(storage, "docs/a.txt").exists())

        // The same archive is opened again through a fresh sheet, and the right password then
        // extracts both files.
        openSheet(main, "docs.zip").findViewById<View>(R.id.txt_extract_here_zip).performClick()
        typePassword("secret")
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.extracting_done) }
        assertEquals("alpha", File(storage, "docs/a.txt").readText())
        assertEquals("beta", File(storage, "docs/b.txt").readText())
    }

    @Test
    fun cancelInTheProgressDialogStopsTheExtraction() {
        folderZip(storage, "secret")
        val main = startApp()
        openSheet(main, "docs.zip").findViewById<View>(R.id.txt_extract_here_zip).performClick()
        // While the password is asked, the user cancels the extraction instead
        waitFor { isShown(R.id.passtext) }
        // The progress dialog stays open under the password prompt, so its cancel button can be
        // tapped while the password is still being asked.
        shownDialog(R.id.cancel_extraction_btn).findViewById<View>(R.id.cancel_extraction_btn).performClick()
        waitFor { !isShown(R.id.cancel_extraction_btn) }
        // Cancelling closes both the progress dialog and the password prompt.
        waitFor { !isShown(R.id.passtext) }
        assertNotEquals(main.getString(R.string.extracting_done), ShadowToast.getTextOfLatestToast())
        assertFalse(File(storage, "docs/a.txt").exists())
    }
}
