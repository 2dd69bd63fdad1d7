/*
 * Drives the archive browser through its real screens under Robolectric. Each test writes a zip
 * into the test storage, opens it from the archive actions sheet and checks three kinds of result:
 * the rows of open_archive_rv, the files written to disk or entries read back with zip4j, and the
 * toasts and started intents. browse and entryDialog are the usual route to an entry's action
 * dialog. listed reads the names the list draws, and waitForList polls until those names match
 * exactly, so each step waits out the asynchronous reload that follows a tap, a rename or a
 * delete.
 */
package fileextractor.unzip.archiver.rarfile

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.OpenArchiveDialog
import net.lingala.zip4j.ZipFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The archive browser reached by View on the archive actions sheet. */
class ArchiveBrowserTest : ArchiveAppTest() {
    /** Starts the app and opens docs.zip in the archive browser (sheet, View). */
    fun browse(): MainActivity {
        val main = startApp()
        openSheet(main, "docs.zip").findViewById<View>(R.id.txt_view_zip).performClick()
        // Lets the browser fragment come up before the caller starts reading its list.
        idle()
        return main
    }

    /**
     * Names in adapter order, read from the bound row views rather than the data, so the test sees
     * what is drawn.
     */
    fun MainActivity.listed(): List<String> {
        val list = findViewById<RecyclerView>(R.id.open_archive_rv)
        // A hidden list yields an empty list, so waitForList keeps polling instead of failing. The
        // !! on each view holder means every adapter position must be laid out, which holds only
        // while all rows fit on screen.
        return if (!list.isShown) emptyList() else (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.file_item_name).text.toString()
        }
    }

    /**
     * Compares with an ordered list, so count and order both matter: expecting ("a.txt", "b.txt")
     * fails if "b.txt" is drawn first or a third row appears.
     */
    fun MainActivity.waitForList(vararg names: String) = waitFor { listed() == names.toList() }

    /** Opens the docs folder and taps the entry: the entry dialog. */
    fun MainActivity.entryDialog(name: String): android.app.Dialog {
        // Valid only at the archive root, right after browse, because it first taps the "docs"
        // folder row.
        tapRow(this, R.id.open_archive_rv, "docs")
        tapRow(this, R.id.open_archive_rv, name)
        // The entry dialog is found by a view it holds; the same dialog also carries the view,
        // extract and delete rows used below.
        return shownDialog(R.id.txt_rename_zip_single)
    }

    /**
     * The breadcrumb bar's first child is the row of crumbs; the crumb whose text matches is
     * returned, and first throws if none does.
     */
    fun crumb(main: MainActivity, text: String): View {
        val bar = main.findViewById<View>(R.id.breadcrumbs_view) as android.view.ViewGroup
        val row = bar.getChildAt(0) as android.view.ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) }.first { (it as TextView).text == text }
    }

    @Test
    fun listsTheTopLevelOpensAFolderAndComesBackByBreadcrumbAndBack() {
        // folderZip gives an archive with the entries docs/, docs/a.txt ("alpha") and docs/b.txt,
        // as the later asserts show.
        folderZip(storage)
        val main = browse()
        assertTrue(main.currentFragment() is OpenArchiveDialog)
        main.waitForList("docs")
        tapRow(main, R.id.open_archive_rv, "docs")
        main.waitForList("a.txt", "b.txt")
        // The archive-name crumb jumps back to the root listing.
        crumb(main, "docs.zip").performClick()
        main.waitForList("docs")
        tapRow(main, R.id.open_archive_rv, "docs")
        main.waitForList("a.txt", "b.txt")
        // Back first climbs one folder inside the archive.
        main.onBackPressedDispatcher.onBackPressed()
        main.waitForList("docs")
        // A second back at the root leaves the browser for the home list.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(main.currentFragment() is DirectoryFragmentTwo)
    }

    @Test
    fun viewExtractsTheEntryAndOpensIt() {
        folderZip(storage)
        val main = browse()
        // View extracts the entry before opening it, so the toast comes first and the file is then
        // on disk under filesDir.
        main.entryDialog("a.txt").findViewById<View>(R.id.txt_view_zip_single).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Extraction successfully !" }
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("text/plain", opened.type)
        // The URI handed to the viewer uses the app's package as its authority, and its path ends
        // with the entry's path inside the archive.
        assertEquals(main.packageName, opened.data!!.authority)
        assertTrue(opened.data!!.path!!.endsWith("/docs/a.txt"))
        assertEquals("alpha", File(main.filesDir, "docs/a.txt").readText())
    }

    @Test
    fun extractWritesTheEntryToAPickedFolder() {
        folderZip(storage)
        // Created before browse so the folder picker lists it as a row.
        val out = File(storage, "out").apply { mkdirs() }
        val main = browse()
        main.entryDialog("a.txt").findViewById<View>(R.id.txt_extract_zip_single).performClick()
        idle()
        tapRow(main, R.id.copy_move_frag_rv, "out")
        // The copy button is tapped only after the picker has taken "out" as its destination.
        waitFor { (main.currentFragment() as CopyMoveFragment).destinationPath == out.path }
        main.findViewById<View>(R.id.textView_copy_main).performClick()
        waitFor { File(out, "a.txt").exists() && main.currentFragment() is DirectoryFragmentTwo }
        assertEquals("alpha", File(out, "a.txt").readText())
        // Only a.txt lands in the folder: the entry is written without its docs/ parent folder.
        assertEquals(listOf("a.txt"), out.list()!!.toList())
    }

    @Test
    fun renameChangesTheArchiveAndTheListAndAFailureSaysSo() {
        val zip = folderZip(storage)
        val main = browse()
        main.entryDialog("a.txt").findViewById<View>(R.id.txt_rename_zip_single).performClick()
        idle()
        val rename = shownDialog(R.id.et_rename)
        // The rename field starts with the full path inside the archive, so the new name must keep
        // the "docs/" prefix.
        assertEquals("docs/a.txt", rename.findViewById<EditText>(R.id.et_rename).text.toString())
        rename.findViewById<EditText>(R.id.et_rename).setText("docs/c.txt")
        rename.findViewById<View>(R.id.rename).performClick()
        main.waitForList("b.txt", "c.txt")
        // The docs/ folder entry survives the rename; only the renamed entry's header changes.
        assertEquals(setOf("docs/", "docs/b.txt", "docs/c.txt"), ZipFile(zip).fileHeaders.map { it.fileName }.toSet())

        // An empty name is refused, says so and leaves the archive as it was
        tapRow(main, R.id.open_archive_rv, "b.txt")
        // After a rename the browser stays inside docs, so b.txt is tapped directly.
        shownDialog(R.id.txt_rename_zip_single).findViewById<View>(R.id.txt_rename_zip_single).performClick()
        idle()
        shownDialog(R.id.et_rename).apply { findViewById<EditText>(R.id.et_rename).setText("") }.findViewById<View>(R.id.rename).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Error occured file could not be renamed" }
        assertEquals(setOf("docs/", "docs/b.txt", "docs/c.txt"), ZipFile(zip).fileHeaders.map { it.fileName }.toSet())
    }

    @Test
    fun deleteAsksThenChangesTheArchiveAndTheList() {
        val zip = folderZip(storage)
        val main = browse()
        main.entryDialog("b.txt").findViewById<View>(R.id.txt_delete_zip_single).performClick()
        idle()
        // Cancel leaves all three headers: docs/, docs/a.txt and docs/b.txt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(3, ZipFile(zip).fileHeaders.size)

        tapRow(main, R.id.open_archive_rv, "b.txt")
        shownDialog(R.id.txt_delete_zip_single).findViewById<View>(R.id.txt_delete_zip_single).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        main.waitForList("a.txt")
        assertEquals(setOf("docs/", "docs/a.txt"), ZipFile(zip).fileHeaders.map { it.fileName }.toSet())
    }

    @Test
    fun sameNamesInTwoFoldersListAndDeleteTheirOwnEntries() {
        // The archive holds no explicit folder entries; the 2023, 2024 and q1 rows come from the
        // entry paths alone.
        val zip = File(storage, "years.zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            for (name in listOf("2023/report.txt", "2023/q1/sales.txt", "2024/report.txt", "2024/q1/costs.txt")) {
                out.putNextEntry(ZipEntry(name))
                out.write(name.toByteArray())
                out.closeEntry()
            }
        }
        val main = startApp()
        openSheet(main, "years.zip").findViewById<View>(R.id.txt_view_zip).performClick()
        main.waitForList("2023", "2024")
        tapRow(main, R.id.open_archive_rv, "2023")
        // Inside 2023 the subfolder and the file share one list.
        main.waitForList("q1", "report.txt")
        tapRow(main, R.id.open_archive_rv, "q1")
        main.waitForList("sales.txt")
        main.onBackPressedDispatcher.onBackPressed()
        main.waitForList("q1", "report.txt")
        tapRow(main, R.id.open_archive_rv, "report.txt")
        shownDialog(R.id.txt_delete_zip_single).findViewById<View>(R.id.txt_delete_zip_single).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Deleting 2023/report.txt leaves 2024/report.txt, so the delete matches the full path and
        // not just the name.
        main.waitForList("q1")
        assertEquals(setOf("2023/q1/sales.txt", "2024/report.txt", "2024/q1/costs.txt"), ZipFile(zip).fileHeaders.map { it.fileName }.toSet())
    }

    @Test
    fun aProtectedZipAsksForItsPassword() {
        // The same docs archive, but written with the password "secret".
        folderZip(storage, "secret")
        val main = browse()
        main.entryDialog("a.txt").findViewById<View>(R.id.txt_view_zip_single).performClick()
        // A blank password is refused, a wrong one fails, the right one opens the entry
        typePassword("  ")
        // A password of only spaces is rejected before extraction and leaves the password field on
        // screen.
        assertTrue(isShown(R.id.passtext))
        assertEquals("Enter a valid password", ShadowToast.getTextOfLatestToast())
        typePassword("wrong")
        waitFor { ShadowToast.getTextOfLatestToast() == "Extraction not done successfully !" }
        // A failed extraction starts no viewer.
        assertTrue(shadowOf(main).nextStartedActivity == null)

        // The entry dialog is gone after the failure, so the entry is tapped again.
        tapRow(main, R.id.open_archive_rv, "a.txt")
        shownDialog(R.id.txt_view_zip_single).findViewById<View>(R.id.txt_view_zip_single).performClick()
        typePassword("secret")
        waitFor { ShadowToast.getTextOfLatestToast() == "Extraction successfully !" }
        assertTrue(shadowOf(main).nextStartedActivity.data!!.path!!.endsWith("/docs/a.txt"))
        assertEquals("alpha", File(main.filesDir, "docs/a.txt").readText())
    }
}
