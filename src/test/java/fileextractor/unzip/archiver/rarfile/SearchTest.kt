/*
 * Drives the all-files search screen on the running app. openSearch writes three files into
 * storage, opens the screen from the home menu, waits for the background scan to find them and
 * returns the search field, which each test then types into. Results are read back as the dotted
 * texts of the result list and as row views found by name. The last test carries a selection made
 * in search back to the home screen and checks its selection bar there.
 */
package fileextractor.unzip.archiver.rarfile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.ExtractOperationsFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The all-files search, reached from the home toolbar's overflow menu. */
class SearchTest : AppTest() {

    private fun MainActivity.openSearch(): EditText {
        // The nested folder is made first so alpha.txt can sit one level deeper. Two names start
        // with alpha, in different folders, and a third file sits elsewhere.
        File(storage, "work/old").mkdirs()
        File(storage, "work/alpha.zip").writeText("a")
        File(storage, "work/old/alpha.txt").writeText("b")
        File(storage, "music/beta.zip").apply { parentFile!!.mkdirs() }.writeText("c")
        // Fires the overflow item as a tap would, without opening the menu.
        shadowOf(this).clickMenuItem(R.id.search_all_files)
        idle()
        assertTrue(currentFragment() is SearchInAllFilesFragment)
        // the storage scan that typing filters runs in the background
        waitFor { getViewModel().searchResults.size == 3 }
        return findViewById(R.id.etn_search_all_files)
    }

    /** The file names listed by the result rows. */
    private fun MainActivity.listed(): List<String> =
        texts(findViewById(R.id.rv_search_in_allfiles)).filter { it.contains('.') }

    /**
     * Searches the whole window, so the row is found in whatever list currently shows that name.
     */
    private fun MainActivity.row(name: String): View = row(window.decorView, name)

    @Test
    fun typingListsMatchesTheArchivesChipNarrowsAndNoMatchShowsEmptyState() {
        val main = startApp()
        val field = main.openSearch()

        // "alpha" matches the zip and the txt two folders apart but not beta.zip, so two rows are
        // expected.
        field.setText("alpha")
        waitFor { main.listed().size == 2 }
        assertEquals(setOf("alpha.zip", "alpha.txt"), main.listed().toSet())
        assertFalse(main.findViewById<View>(R.id.tv_no_files).isShown)

        // The archives chip is found by its shown label; tapping it leaves only the zip.
        findText(main.window.decorView, main.getString(R.string.archives))!!.performClick()
        waitFor { main.listed() == listOf("alpha.zip") }

        field.setText("gamma")
        // gamma matches none of the three names, so the empty-state view shows and no rows stay.
        waitFor { main.findViewById<View>(R.id.tv_no_files).isShown }
        assertEquals(emptyList<String>(), main.listed())
    }

    @Test
    fun keyboardSearchRefusesAnEmptyQueryAndListsMatchesOfAQuery() {
        val main = startApp()
        val field = main.openSearch()

        // The field is still empty here, so the keyboard's search is refused with the empty toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
        assertEquals(main.getString(R.string.empty), ShadowToast.getTextOfLatestToast())

        field.setText("beta")
        waitFor { main.listed() == listOf("beta.zip") }
        // the keyboard's search clears the list and fills it again, once
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The loading view hides once the refill ends; exactly one beta.zip afterwards shows no
        // row was added twice.
        waitFor { !main.findViewById<View>(R.id.loading_main).isShown }
        assertEquals(listOf("beta.zip"), main.listed())
        assertFalse(main.findViewById<View>(R.id.tv_no_files).isShown)
    }

    @Test
    fun aSelectedRowFeedsTheHomeSelectionBarAFileOpensInAViewerAnArchiveOpensItsSheetAndBackCloses() {
        val main = startApp()
        main.openSearch().setText("alpha")
        waitFor { main.listed().size == 2 }

        // The row's select control puts the file into the view model's filtered files, which home
        // reads later.
        main.row("alpha.txt").findViewById<View>(R.id.select_clear_single).performClick()
        idle()
        assertEquals(listOf("alpha.txt"), main.getViewModel().filteredFiles?.value?.map { it.fileName })

        // another file goes to a viewer as a content uri of the app's FileProvider
        main.row("alpha.txt").performClick()
        // The viewer starts after the tap is handled, so the test peeks until an intent appears
        // and only then takes it.
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // text/plain follows from the .txt extension of the tapped file.
        assertEquals("text/plain", view.type)
        assertEquals("content", view.data!!.scheme)

        main.row("alpha.zip").performClick()
        idle()
        val sheet = main.currentFragment() as ExtractOperationsFragment
        // Backing out of the sheet's dialog returns to the search screen.
        sheet.requireDialog().onBackPressed()
        idle()
        assertTrue(main.currentFragment() is SearchInAllFilesFragment)

        val toolbar = main.findViewById<Toolbar>(R.id.tb_search)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        // Runs main-thread work posted up to 200 ms ahead before home is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        idle()
        assertTrue(main.currentFragment() is DirectoryFragmentTwo)
        assertTrue(main.findViewById<View>(R.id.view_multi_selection_options).isShown)
        // One file selected in search shows on home as 1 followed by the item string.
        assertEquals("1 " + main.getString(R.string.item), main.findViewById<TextView>(R.id.selected_items).text.toString())
    }
}
