/*
 * Exercises compression end to end under Robolectric. makeFiles writes two files and a folder into
 * the test storage, openCompression selects them in the home list and opens
 * NewCompressionFragment, and small helpers on that fragment set the format, password and output
 * folder and press OK. Results are checked by reading the archive back with zip4j or the Commons
 * Compress 7z and tar/gzip readers, by the latest toast, and by the Room history rows observed
 * through the Koin-provided PhotoRepository. One test starts ArchiveService directly with a
 * Gson-encoded CInfo and file list.
 */
package fileextractor.unzip.archiver.rarfile

import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.archive.ArchiveService
import app.fileutil.AppPreferences
import app.viewmodel.FilterPreferences
import app.viewmodel.PhotoRepository
import com.google.gson.Gson
import com.mg.zeearchiver.utils.compression.CInfo
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.ui.fragments.AdvanceCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryDialog
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.GeneralCompressFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingCategoriesFragment
import kotlinx.coroutines.runBlocking
import net.lingala.zip4j.ZipFile
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import org.apache.commons.compress.archivers.sevenz.SevenZMethod
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.random.Random

/** Compress: the new-compression screen from the home list's selection bar, and quick zip / 7z from the operations sheet. */
class CompressTest : AppTest() {

    // The settings store is process-wide: start and leave every test with nothing stored.
    @Before
    @After
    fun clearStoredSettings() {
        // Removes every key from the preferences DataStore, then drops the cached AppPreferences
        // instance so the next reader does not keep old values.
        runBlocking { FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, RuntimeEnvironment.getApplication()).edit { it.clear() } }
        AppPreferences.INSTANCE = null
    }

    /**
     * The names tapped in the home list.
     */
    private val picked = listOf("a.txt", "b.txt", "docs")
    /**
     * The file entries an archive of those should hold: the folder adds docs/c.txt, and directory
     * entries are left out by the readers below.
     */
    private val expected = listOf("a.txt", "b.txt", "docs/c.txt")

    private fun makeFiles() {
        File(storage, "a.txt").writeText("alpha")
        File(storage, "b.txt").writeText("beta")
        File(storage, "docs").mkdirs()
        File(storage, "docs/c.txt").writeText("gamma")
    }

    /**
     * About 25 rounds of idling with a 20 ms sleep in between, so background work has time to post
     * its results back to the main thread.
     */
    private fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    private fun MainActivity.select(names: List<String>) {
        val list = findViewById<RecyclerView>(R.id.directory_tree)
        for (name in names) {
            // Waits until some drawn row shows the name, then taps that row's radio to add it to
            // the selection.
            waitFor { (0 until list.childCount).any { name in texts(list.getChildAt(it)) } }
            (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }
                .findViewById<View>(R.id.select_clear_single).performClick()
            idle()
        }
    }

    /** From the app's start: the items are selected in the home list and the selection bar's compress button is tapped. */
    private fun MainActivity.openCompression(): NewCompressionFragment {
        select(picked)
        findViewById<View>(R.id.textView_multi_select_compress).performClick()
        waitFor { currentFragment() is NewCompressionFragment }
        val screen = currentFragment() as NewCompressionFragment
        // The name comes from the selection's folder once the screen has read its arguments.
        waitFor { screen.label().text.toString() == storage.name + ".zip" }
        return screen
    }

    private fun NewCompressionFragment.v(id: Int): View = requireView().findViewById(id)
    private fun NewCompressionFragment.label(): EditText = v(R.id.archive_label) as EditText
    private fun NewCompressionFragment.format(position: Int) {
        (v(R.id.archive_format) as Spinner).setSelection(position, false)
        idle()
    }
    private fun NewCompressionFragment.password(text: String) {
        // The password field in GeneralCompressFragment is filled only after the checkbox is
        // ticked.
        v(R.id.checkBox).performClick()
        idle()
        (childFragmentManager.fragments.first { it is GeneralCompressFragment } as GeneralCompressFragment)
            .passwordLayout!!.editText!!.setText(text)
    }
    private fun NewCompressionFragment.ok(): File {
        // The output file is worked out from the shown folder and name before the click, since the
        // dialogs that follow may change either.
        val out = File((v(R.id.archive_path) as TextView).text.toString(), label().text.toString())
        // Clears earlier toasts so a later wait cannot match a toast from a previous step.
        ShadowToast.reset()
        v(R.id.compress_ok).performClick()
        idle()
        return out
    }

    private fun waitForToast(text: String) = waitFor(30_000) { ShadowToast.getTextOfLatestToast() == text }

    /**
     * zip4j file names without directory entries, sorted, to compare with expected.
     */
    private fun zipEntries(file: File) = ZipFile(file).fileHeaders.filter { !it.isDirectory }.map { it.fileName }.sorted()

    /** Waits until the history (Room, as the history screen reads it) holds Compress records of these names. */
    private fun waitForCompressHistory(vararg names: String) {
        // Reads history rows from Room as LiveData; the observer refreshes recorded on each
        // emission.
        val rows = GlobalContext.get().get<PhotoRepository>().localDataBase.getAllHistory()
        var recorded = emptyList<String?>()
        // Keeps only rows with services whose type is Compress.
        rows.observeForever { list -> recorded = list.mapNotNull { it.services }.filter { it.fileType == HistoryType.Compress.value }.map { it.fileName } }
        // containsAll lets other compress records exist beside the ones asked for.
        waitFor { recorded.containsAll(names.toList()) }
    }

    @Test
    fun selectionToZipFromHomeWithHistoryRecord() {
        makeFiles()
        val main = startApp()
        val screen = main.openCompression()
        val out = screen.ok()
        waitForToast(main.getString(R.string.archiver_sucess_full))
        assertEquals(expected, zipEntries(out))
        waitForCompressHistory(out.name)
    }

    @Test
    fun archiveServiceWritesTheArchiveInTheForeground() {
        makeFiles()
        val out = File(storage, "service.zip")
        // The CInfo fields go in as JSON under "CInfo" and the paths as a JSON array under
        // "selectedFiles"; the archive checked below is a zip at out.
        val info = CInfo().apply { ArchiveName = out.path; FormatIndex = -1; Level = 5 }
        val intent = Intent().putExtra("CInfo", Gson().toJson(info))
            .putExtra("selectedFiles", Gson().toJson(listOf("a.txt", "b.txt").map { File(storage, it).path }))
        // create runs the service's setup; onStartCommand is then called by hand with the same
        // intent.
        val service = Robolectric.buildService(ArchiveService::class.java, intent).create().get()
        // Not restarted by the system with a null intent once killed
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 1))
        // The service creates its "channelID" channel and posts a foreground notification.
        assertNotNull(NotificationManagerCompat.from(service).getNotificationChannel("channelID"))
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // runCatching lets the wait go on while the zip is missing or only partly written.
        waitFor(30_000) { runCatching { zipEntries(out) == listOf("a.txt", "b.txt") }.getOrDefault(false) }
    }

    @Test
    fun sevenZipWithPasswordReadsBack() {
        makeFiles()
        val main = startApp()
        val screen = main.openCompression()
        screen.format(1)
        screen.password("secret")
        val out = screen.ok()
        assertTrue(out.name.endsWith(".7z"))
        waitForToast(main.getString(R.string.archiver_sucess_full))
        // Reading needs the password; each entry's contents are compared as well as its name.
        val names = SevenZFile.builder().setFile(out).setPassword("secret".toCharArray()).get().use { z ->
            z.entries.filter { !it.isDirectory }.map { it.name to String(z.getInputStream(it).readBytes()) }
        }
        assertEquals(listOf("a.txt" to "alpha", "b.txt" to "beta", "docs/c.txt" to "gamma"), names.sortedBy { it.first })
    }

    @Test
    fun emptyNameOrCheckedPasswordBoxWithoutPasswordWritesNothing() {
        makeFiles()
        val main = startApp()
        val screen = main.openCompression()
        val name = screen.label().text.toString()
        // An empty name is refused: the toast shows and no new file appears in storage.
        screen.label().setText("")
        screen.ok()
        settle()
        assertEquals(main.getString(R.string.empty), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("a.txt", "b.txt", "docs"), storage.list()!!.sorted())
        screen.label().setText(name)
        // Ticking the password box and leaving it empty is refused the same way, and the screen
        // stays open.
        screen.password("")
        val out = screen.ok()
        settle()
        assertEquals(main.getString(R.string.empty), ShadowToast.getTextOfLatestToast())
        assertFalse(out.exists())
        assertTrue(main.currentFragment() is NewCompressionFragment)
    }

    @Test
    fun okOnTheAdvancedPageCompressesWithItsStoreLevel() {
        makeFiles()
        val main = startApp()
        val screen = main.openCompression()
        screen.format(1)
        val out = File(storage, screen.label().text.toString())
        (screen.v(R.id.new_compression_viewpager) as ViewPager2).currentItem = 1
        lateinit var advanced: AdvanceCompressionFragment
        // Waits until the advanced page exists, has a view and has filled its level spinner.
        waitFor { screen.childFragmentManager.fragments.filterIsInstance<AdvanceCompressionFragment>().firstOrNull { it.view != null && it.levelSpinner!!.count > 0 }?.also { advanced = it } != null }
        val levels = advanced.levelSpinner!!
        // Picks the spinner option whose value is 0; the assert below then finds every 7z entry
        // stored with the COPY method.
        levels.setSelection((0 until levels.count).first { (levels.getItemAtPosition(it) as AdvanceCompressionFragment.Option).value == 0 })
        settle()
        ShadowToast.reset()
        screen.v(R.id.compress_ok).performClick()
        waitForToast(main.getString(R.string.archiver_sucess_full))
        SevenZFile.builder().setFile(out).get().use { z ->
            val files = generateSequence { z.nextEntry }.filter { !it.isDirectory }.toList()
            assertEquals(expected, files.map { it.name }.sorted())
            assertTrue(files.all { e -> e.contentMethods.all { it.method == SevenZMethod.COPY } })
        }
    }

    @Test
    fun existingNameAsksFirstNoKeepsItYesReplacesIt() {
        makeFiles()
        val main = startApp()
        val screen = main.openCompression()
        val out = File(storage, screen.label().text.toString())
        // An existing file with the default name makes OK ask first.
        out.writeText("old")
        screen.ok()
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(main.getString(R.string.would_to_like) in texts(ask.window!!.decorView))
        // No keeps the old file's contents.
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals("old", out.readText())
        screen.ok()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitForToast(main.getString(R.string.archiver_sucess_full))
        assertEquals(expected, zipEntries(out))
        // Keep both: the new archive gets a free name, the old one stays.
        screen.ok()
        val keep = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The dialog's one checkbox is the keep-both choice.
        checkBoxIn(keep.window!!.decorView)!!.performClick()
        keep.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Two zips in storage means the new archive took another name beside out.
        waitFor(30_000) { storage.list()!!.count { it.endsWith(".zip") } == 2 }
        val other = storage.listFiles()!!.first { it.name.endsWith(".zip") && it != out }
        waitForToast(main.getString(R.string.archiver_sucess_full))
        assertEquals(expected, zipEntries(other))
    }

    /**
     * Depth-first search returning the first CheckBox in the view tree, or null.
     */
    private fun checkBoxIn(view: View): CheckBox? = when (view) {
        is CheckBox -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { checkBoxIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun tarGzIntoFolderPickedWithDirectoryDialog() {
        makeFiles()
        File(storage, "out").mkdirs()
        val main = startApp()
        val screen = main.openCompression()
        screen.v(R.id.save_dir).performClick()
        waitFor { main.currentFragment() is DirectoryDialog }
        val picker = main.currentFragment() as DirectoryDialog
        val list = picker.requireView().findViewById<RecyclerView>(R.id.directory_tree_dialog)
        waitFor { (0 until list.childCount).any { "out" in texts(list.getChildAt(it)) } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "out" in texts(it) }.performClick()
        // The picker's currentPath follows the tapped row before ok is pressed.
        waitFor { picker.currentPath == File(storage, "out").path }
        picker.requireView().findViewById<View>(R.id.ok_dialog).performClick()
        settle()
        // The chosen folder is shown with a trailing separator.
        assertEquals(File(storage, "out").path + File.separator, (screen.v(R.id.archive_path) as TextView).text.toString())
        // each tar format change leaves one extension
        for ((position, extension) in listOf(4 to ".tar.bz2", 5 to ".tar.xz", 3 to ".tar.gz")) {
            // Each change swaps the extension instead of adding one: after .tar.bz2, .tar.xz gives
            // storage.name + ".tar.xz".
            screen.format(position)
            assertEquals(storage.name + extension, screen.label().text.toString())
        }
        // The last format chosen, position 3, gives .tar.gz.
        val out = screen.ok()
        assertEquals(File(storage, "out"), out.parentFile)
        assertTrue(out.name.endsWith(".tar.gz"))
        waitForToast(main.getString(R.string.archiver_sucess_full))
        val names = TarArchiveInputStream(GzipCompressorInputStream(out.inputStream())).use { t ->
            generateSequence { t.nextEntry }.filter { !it.isDirectory }.map { it.name }.toList()
        }
        assertEquals(expected, names.sorted())
    }

    @Test
    fun cancelInProgressDialogStopsAndWritesNothing() {
        makeFiles()
        // 8 MiB of seeded random bytes resist compression, so the 7z job is still running when
        // cancel is tapped.
        File(storage, "docs/big.bin").writeBytes(Random(7).nextBytes(8 * 1024 * 1024))
        val main = startApp()
        val screen = main.openCompression()
        screen.format(1)
        val out = screen.ok()
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(main.getString(R.string.compressing) in texts(progress.window!!.decorView))
        progress.findViewById<View>(R.id.cancel_compress).performClick()
        waitForToast(main.getString(R.string.process_cancel))
        // A cancelled job leaves no archive behind and closes its progress dialog.
        assertFalse(out.exists())
        assertFalse(progress.isShowing)
    }

    @Test
    fun deleteAfterCompressionSettingRemovesSources() {
        makeFiles()
        val main = startApp()
        // Route to the setting: toolbar settings, then general, then the delete switch; two backs
        // return to the home list.
        main.findViewById<Toolbar>(R.id.toolbar_home_id).menu.performIdentifierAction(R.id.setting, 0)
        settle()
        main.findViewById<TextView>(R.id.setting_general).performClick()
        settle()
        (main.currentFragment() as SettingCategoriesFragment).requireView().findViewById<View>(R.id.switch_delete).performClick()
        settle()
        main.onBackPressedDispatcher.onBackPressed(); settle()
        main.onBackPressedDispatcher.onBackPressed(); settle()
        assertTrue(main.currentFragment() is DirectoryFragmentTwo)
        val screen = main.openCompression()
        val out = screen.ok()
        waitForToast(main.getString(R.string.archiver_sucess_full))
        assertEquals(expected, zipEntries(out))
        // After success every picked source, including the docs folder, is deleted from storage.
        waitFor { picked.none { File(storage, it).exists() } }
    }

    @Test
    fun quickZipAndQuick7zFromOperationsSheet() {
        makeFiles()
        val main = startApp()
        // Each pass selects a.txt and b.txt again, because the previous quick compress ended back
        // on the home list.
        for ((row, name) in listOf(R.id.txt_compress_zip to "a.txt.zip", R.id.txt_compress_7zip to "a.txt.7z")) {
            main.select(listOf("a.txt", "b.txt"))
            main.findViewById<View>(R.id.textView_multi_select_more).performClick()
            settle()
            val sheet = main.currentFragment() as DialogFragment
            sheet.dialog!!.findViewById<View>(row).performClick()
            // The quick archive is named after the first selected file, for example "a.txt.zip",
            // and written beside it.
            waitFor(30_000) { main.currentFragment() is DirectoryFragmentTwo && File(storage, name).exists() }
            settle()
        }
        assertEquals(listOf("a.txt", "b.txt"), zipEntries(File(storage, "a.txt.zip")))
        val names = SevenZFile.builder().setFile(File(storage, "a.txt.7z")).get().use { z -> z.entries.map { it.name }.sorted() }
        assertEquals(listOf("a.txt", "b.txt"), names)
        // Both quick archives are recorded in history as Compress entries.
        waitForCompressHistory("a.txt.zip", "a.txt.7z")
    }
}
