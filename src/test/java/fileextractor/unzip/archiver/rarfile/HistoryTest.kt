/*
 * Drives the history screen and the home browser's favourite star through the real UI under
 * Robolectric, and checks each result against Room's tables with raw SQL. Each history test first
 * stores one compression record and one extraction record through the PhotoRepository taken from
 * Koin, and waits until both rows exist. It then opens the history fragment, whose ViewPager2
 * shows compressions on page 0 and extractions on page 1, as the assertions expect. Work that
 * finishes on a background thread is awaited through the database or the views rather than checked
 * once.
 */
package fileextractor.unzip.archiver.rarfile

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.viewmodel.PhotoRepository
import fileextractor.unzip.archiver.rarfile.room.HistoryDataList
import fileextractor.unzip.archiver.rarfile.room.HistoryTable
import fileextractor.unzip.archiver.rarfile.room.HistoryType
import fileextractor.unzip.archiver.rarfile.room.LocalDatabase
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The history screen over Room, and the home browser's favourite star. */
class HistoryTest : AppTest() {

    /**
     * A getter rather than a stored value, so the path is rebuilt from storage on every access and
     * follows the storage folder of the running test.
     */
    private val archive get() = File(storage, "backup.zip")
    private val extracted get() = File(storage, "out/notes.txt")

    /** One compression and one extraction record, written as those tasks write them. */
    private fun writeRecords() {
        // The files are real so that each record points at something that exists; the
        // missing-archive test deletes this one afterwards.
        archive.writeText("zip")
        extracted.parentFile!!.mkdirs()
        extracted.writeText("notes")
        // Resolved from Koin's global context, which must already be started, so every caller runs
        // startApp before writeRecords.
        val repository = GlobalContext.get().get<PhotoRepository>()
        val now = System.currentTimeMillis().toString()
        // innerFilesCount = 2 is what the compressed page shows as "2 items" in the first test.
        repository.insertHistory(HistoryTable(fileName = archive.name, filePath = archive.path, innerFilesCount = 2, fileType = HistoryType.Compress.value, fileCreatedDate = now))
        // The extraction record has no path of its own, and its detail list holds one file; the
        // extracted page is expected to show a count of 1 for it.
        repository.insertHistoryAndDetail(HistoryTable(fileName = "out", fileType = HistoryType.Extract.value, fileCreatedDate = now),
            arrayListOf(HistoryDataList(fileName = "notes.txt", filePath = extracted.path)))
        // The inserts may land after this call returns, so the test waits until a raw query sees
        // both names.
        waitFor { records().size == 2 }
    }

    /**
     * Reads the fileName column straight from SQLite in table order, past the DAO; callers sort
     * the result or compare it against a single remaining name.
     */
    private fun records(): List<String> {
        val names = ArrayList<String>()
        GlobalContext.get().get<LocalDatabase>().openHelper.readableDatabase.query("SELECT fileName FROM HistoryTable")
            .use { while (it.moveToNext()) names.add(it.getString(0)) }
        return names
    }

    /**
     * Precondition: the home screen is showing, with btn_history on it. The method opens history,
     * sets the page, waits until that page shows text and returns the page's root view.
     */
    private fun MainActivity.openHistory(page: Int): View {
        findViewById<View>(R.id.btn_history).performClick()
        idle()
        assertTrue(currentFragment() is HistoryDetailFragment)
        findViewById<ViewPager2>(R.id.history_viewpager).currentItem = page
        waitFor { pageTexts(page).isNotEmpty() }
        return page(page)
    }

    /**
     * The page fragment is found by the tag "f<index>" in the history fragment's child manager;
     * the !! throws if ViewPager2 has not created that page yet.
     */
    private fun MainActivity.page(index: Int): View =
        (currentFragment() as HistoryDetailFragment).childFragmentManager.findFragmentByTag("f$index")!!.requireView()

    private fun MainActivity.pageTexts(index: Int) = texts(page(index))

    @Test
    fun afterACompressionAndAnExtractionEachPageListsItsRecordTheSearchFiltersAndATapOpensTheFolder() {
        val main = startApp()
        writeRecords()

        val compressed = main.openHistory(0)
        // The first two texts of a row are the file name and its item count.
        assertEquals(listOf("backup.zip", "2 " + main.getString(R.string.items)), texts(compressed).take(2))
        main.findViewById<ViewPager2>(R.id.history_viewpager).currentItem = 1
        waitFor { main.pageTexts(1).isNotEmpty() }
        val extractedPage = main.page(1)
        assertEquals(listOf("out", "1 " + main.getString(R.string.items)), texts(extractedPage).take(2))

        val search = (main.currentFragment() as HistoryDetailFragment).searchView!!
        // A query that matches no record shows the page's empty view.
        search.setQuery("zzz", false)
        idle()
        assertTrue(extractedPage.findViewById<View>(R.id.no_content_history).isShown)
        // "ou" is a prefix of the extraction record's name "out", so that row is listed again.
        search.setQuery("ou", false)
        idle()
        assertTrue(findText(extractedPage, "out") != null)

        // Tapping the extraction row ends on the home browser with notes.txt listed.
        row(extractedPage, "out").performClick()
        waitFor { main.currentFragment() is DirectoryFragmentTwo && main.visibleTexts().contains("notes.txt") }
    }

    @Test
    fun aRecordWhoseArchiveIsGoneIsRemovedWithItsMessage() {
        val main = startApp()
        writeRecords()
        // Deleted after the record is written, so the record now names a file that is gone.
        archive.delete()

        row(main.openHistory(0), "backup.zip").performClick()
        idle()
        // The toast joins the file_not_exist text and the missing path with a newline.
        assertEquals(main.getString(R.string.file_not_exist) + "\n" + archive.path, ShadowToast.getTextOfLatestToast())
        waitFor { records() == listOf("out") }
        waitFor { main.page(0).findViewById<View>(R.id.no_content_history).isShown }
    }

    /**
     * Selects backup.zip through its own per-row select control, checks that the bar reads the
     * singular "1 item", opens the "more" sheet and returns that sheet's view. The sheet must
     * report history mode.
     */
    private fun MainActivity.selectAndOpenSheet(): View {
        row(openHistory(0), "backup.zip").findViewById<View>(R.id.select_clear_single_1).performClick()
        waitFor { findViewById<View>(R.id.view_multi_selection_options).isShown }
        assertEquals("1 " + getString(R.string.item), findViewById<TextView>(R.id.selected_items).text.toString())
        assertEquals(listOf("backup.zip"), texts(findViewById(R.id.all_files)).take(1))
        findViewById<View>(R.id.textView_multi_select_more_1).performClick()
        idle()
        val sheet = currentFragment() as OperationListDialogFragment
        assertTrue(sheet.isHistoryMode)
        return sheet.requireView()
    }

    @Test
    fun deletingASelectedRecordFromTheSheetRemovesIt() {
        val main = startApp()
        writeRecords()

        val sheet = main.selectAndOpenSheet()
        assertEquals("backup.zip", sheet.findViewById<TextView>(R.id.file_name_txtView).text.toString())
        sheet.findViewById<View>(R.id.txt_delete).performClick()
        idle()
        // Confirms in the latest dialog, the delete confirmation that the sheet opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.delete).performClick()
        waitFor { records() == listOf("out") }

        // After the delete the app is back on the home browser. Reopening history shows the
        // compressed page empty.
        waitFor { main.currentFragment() is DirectoryFragmentTwo }
        main.openHistory(0)
        waitFor { main.page(0).findViewById<View>(R.id.no_content_history).isShown }
    }

    @Test
    fun renamingARecordRefusesABlankNameAndSavesANewOne() {
        val main = startApp()
        writeRecords()

        main.selectAndOpenSheet().findViewById<View>(R.id.txt_rename).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        val name = dialog.findViewById<EditText>(R.id.et_rename)
        assertEquals("backup.zip", name.text.toString())
        // A blank name must be refused with a toast, and both records must stay unchanged.
        name.setText("")
        dialog.findViewById<View>(R.id.rename).performClick()
        idle()
        assertEquals(main.getString(R.string.empty_item), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("backup.zip", "out"), records().sorted())

        // The same dialog is still open after the refusal, so its field is reused.
        name.setText("weekly.zip")
        dialog.findViewById<View>(R.id.rename).performClick()
        // the record is saved on IO, then the dialog closes on the main thread
        waitFor { records().sorted() == listOf("out", "weekly.zip") && !dialog.isShowing }
    }

    /**
     * Asserts that the star is visible and returns the resource id its drawable was created from,
     * for comparison with R.drawable ids.
     */
    private fun MainActivity.star(): Int {
        val star = findViewById<ImageView>(R.id.favorite_image)
        assertTrue(star.isShown)
        return shadowOf(star.drawable).createdFromResId
    }

    /**
     * Finds the name anywhere in the window, climbs to the view whose parent is a RecyclerView,
     * which is the row, and clicks that row.
     */
    private fun MainActivity.openFolder(name: String) {
        waitFor { findText(window.decorView, name) != null }
        var v: View = findText(window.decorView, name)!!
        while (v.parent !is RecyclerView) v = v.parent as View
        v.performClick()
        // the folder's favourite state comes from a background query
        repeat(10) { Thread.sleep(20); idle() }
    }

    @Test
    fun theStarMarksAFolderKeepsItAcrossARestartAndUnmarksIt() {
        // photos gets a subfolder so that it lists as a folder with content.
        File(storage, "photos/2026").mkdirs()
        var main = startApp()
        main.openFolder("photos")
        assertEquals(R.drawable.ic_favourite_not_selected, main.star())

        main.findViewById<View>(R.id.favorite_image).performClick()
        waitFor { main.star() == R.drawable.ic_favourite_selected }
        assertEquals("photos added in favorites", ShadowToast.getTextOfLatestToast())
        val favourites = GlobalContext.get().get<LocalDatabase>().openHelper.readableDatabase
        // check is quoted with backticks because CHECK is an SQL keyword. Marking the folder
        // stores a row whose check value is 1.
        waitFor { favourites.query("SELECT `check` FROM favoritelist").use { it.moveToNext() && it.getInt(0) == 1 } }

        // Recreating the activity drops all view state, so a star that is still set must come from
        // the stored row.
        controller!!.recreate()
        main = controller!!.get()
        idle()
        main.openFolder("photos")
        waitFor { main.star() == R.drawable.ic_favourite_selected }

        main.findViewById<View>(R.id.favorite_image).performClick()
        waitFor { main.star() == R.drawable.ic_favourite_not_selected }
        assertEquals("photos removed from favorites", ShadowToast.getTextOfLatestToast())
        // Unmarking deletes the favourite row rather than setting check back to 0.
        waitFor { favourites.query("SELECT * FROM favoritelist").use { it.count == 0 } }
    }
}
