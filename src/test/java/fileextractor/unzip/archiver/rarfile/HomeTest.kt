/*
 * Tests the home file browser from a built storage tree. The sort, hidden-file and list/grid
 * choices are written to DataStore before start, so the very first listing follows them. Rows are
 * read from the attached children of the directory_tree RecyclerView, and waitRows waits for an
 * exact order, then reports the rows it actually saw when the wait fails. Helpers tap the per-row
 * select controls, breadcrumbs and the speed dial. Navigation is checked by the resource entry
 * name of the NavController's current destination. Two small tests call FileBrowserAdapter and
 * ReversiblePager directly.
 */
package fileextractor.unzip.archiver.rarfile

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.browser.FileBrowserAdapter
import app.pager.ReversiblePager
import app.viewmodel.FilterPreferences
import com.leinardi.android.speeddial.FabWithLabelView
import com.leinardi.android.speeddial.SpeedDialView
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import kotlinx.coroutines.runBlocking
import moe.feng.common.view.breadcrumbs.BreadcrumbsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The home file browser (DirectoryFragmentTwo), from the app's start. */
class HomeTest : AppTest() {

    /** What the sort / view sheet stores: sort order, hidden files, list (0) or grid (1). */
    private fun storePrefs(sort: String, hidden: Boolean, viewAs: Int) = runBlocking {
        // runBlocking makes the edit finish before the caller goes on, so startApp reads choices
        // that are already stored.
        val context = RuntimeEnvironment.getApplication()
        FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, context).edit {
            it[FilterPreferences.KEY_SELECTED_FORMAT_STRING] = sort
            it[FilterPreferences.KEY_HIDDEN_FILES] = hidden
            it[FilterPreferences.KEY_VIEW_AS] = viewAs
        }
    }

    /**
     * The tree holds two visible folders, one hidden folder, three visible files and one hidden
     * file. Modification times are set a minute apart. Folders come before files in every order
     * the tests expect. For example, BY_NAMEDESCENDING gives Zulu, Alpha, c.txt, b.txt, arch.zip,
     * and BY_DATEASCENDING with hidden files gives .cache, Alpha, Zulu, .hidden.txt, arch.zip,
     * b.txt, c.txt.
     */
    private fun makeStorage() {
        File(storage, "Alpha/inner").mkdirs()
        File(storage, "Zulu").mkdirs()
        File(storage, ".cache").mkdirs()
        File(storage, "b.txt").writeText("bb")
        File(storage, "c.txt").writeText("c")
        File(storage, ".hidden.txt").writeText("h")
        // 300 zero bytes; the tests rely only on its .zip name, which sends a tap to the extract
        // screen.
        File(storage, "arch.zip").writeBytes(ByteArray(300))
        // Oldest first: .cache, Alpha, Zulu, then .hidden.txt, arch.zip, b.txt, c.txt
        listOf(".cache", "Alpha", "Zulu", ".hidden.txt", "arch.zip", "b.txt", "c.txt").forEachIndexed { i, name ->
            File(storage, name).setLastModified(1_600_000_000_000L + i * 60_000L)
        }
    }

    private fun MainActivity.tree() = findViewById<RecyclerView>(R.id.directory_tree)

    /**
     * Covers only the rows currently attached to the RecyclerView, which is enough for the seven
     * entries used here.
     */
    private fun MainActivity.rows(): List<String> {
        val tree = tree()
        return (0 until tree.childCount).map { tree.getChildAt(it).findViewById<TextView>(R.id.file_item_name).text.toString() }
    }

    /**
     * first throws NoSuchElementException when no attached row has that name.
     */
    private fun MainActivity.row(name: String): View {
        val tree = tree()
        return (0 until tree.childCount).map { tree.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.file_item_name).text.toString() == name }
    }

    private fun MainActivity.waitRows(vararg expected: String) {
        try {
            // On timeout, the AssertionError is replaced by one naming the actual rows and the
            // expected ones.
            waitFor { rows() == expected.toList() }
        } catch (e: AssertionError) {
            throw AssertionError("rows ${rows()}, expected ${expected.toList()}")
        }
    }

    private fun MainActivity.select(name: String) {
        // Uses the row's select_clear_single control, which starts or extends multi-selection
        // rather than opening the entry.
        row(name).findViewById<View>(R.id.select_clear_single).performClick()
        idle()
    }

    private fun MainActivity.crumb(text: String): View {
        // The breadcrumbs' first child is taken as the row of crumb views. Each crumb child is
        // cast to TextView and matched on its text.
        val row = findViewById<BreadcrumbsView>(R.id.breadcrumbs_view).getChildAt(0) as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) }.first { (it as TextView).text == text }
    }

    /**
     * Gives names such as "directoryFragment" or "historyFragment", which the route table below
     * compares against.
     */
    private fun MainActivity.destination() = resources.getResourceEntryName(navController.currentDestination!!.id)

    /** Taps the speed dial's new-folder action, types the name and taps "create". */
    private fun MainActivity.newFolder(name: String) {
        val dial = findViewById<SpeedDialView>(R.id.speedDial)
        dial.mainFab.performClick()
        idle()
        (0 until dial.childCount).map { dial.getChildAt(it) }.filterIsInstance<FabWithLabelView>().first().fab.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_create).setText(name)
        dialog.findViewById<View>(R.id.create).performClick()
        idle()
    }

    @Test
    fun listsInStoredOrderOpensFolderGoesBackSelectsTwoAndCreatesFolder() {
        makeStorage()
        storePrefs("BY_NAMEDESCENDING", false, 0)
        val main = startApp()
        main.waitRows("Zulu", "Alpha", "c.txt", "b.txt", "arch.zip")

        main.row("Alpha").performClick()
        main.waitRows("inner")
        // The root crumb brings the listing back from Alpha/inner to storage.
        main.crumb("Internal storage").performClick()
        main.waitRows("Zulu", "Alpha", "c.txt", "b.txt", "arch.zip")

        main.select("b.txt")
        main.select("Zulu")
        val count = main.findViewById<TextView>(R.id.selected_items)
        assertTrue(count.isShown)
        assertEquals("2 " + main.getString(R.string.items), count.text.toString())
        // Back with a selection active clears it and hides the selection bar, instead of leaving
        // the screen.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(main.findViewById<View>(R.id.view_multi_selection_options).isShown)

        main.newFolder("New")
        // the file operation made the app's own folder (Android/data/<package>) on the storage, as a phone has it
        main.waitRows("Zulu", "New", "Android", "Alpha", "c.txt", "b.txt", "arch.zip")
        assertTrue(File(storage, "New").isDirectory)
    }

    @Test
    fun newFolderRefusesBlankNameAndAsksBeforeReusingOne() {
        makeStorage()
        storePrefs("BY_NAMEASCENDING", false, 0)
        val main = startApp()
        main.waitRows("Alpha", "Zulu", "arch.zip", "b.txt", "c.txt")

        // A name of spaces only counts as blank. The toast is shown and no folder is created.
        main.newFolder("   ")
        assertEquals(main.getString(R.string.empty_item), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Alpha", "Zulu"), storage.listFiles()!!.filter { it.isDirectory && !it.isHidden }.map { it.name }.sorted())

        // An existing name raises a confirmation dialog instead of creating anything.
        main.newFolder("Zulu")
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(main.getString(R.string.folder_with_same_name), shadowOf(ask).message.toString())
        assertTrue(ask.isShowing)
    }

    @Test
    fun storedChoicesShowHiddenFilesAsGridAndBackGoesUp() {
        makeStorage()
        // viewAs 1 selects grid, and hidden = true lists the dot-named entries too.
        storePrefs("BY_DATEASCENDING", true, 1)
        val main = startApp()
        main.waitRows(".cache", "Alpha", "Zulu", ".hidden.txt", "arch.zip", "b.txt", "c.txt")
        assertTrue(main.tree().layoutManager is GridLayoutManager)

        main.row("Alpha").performClick()
        main.waitRows("inner")
        // Back from a subfolder goes up one level, rather than leaving the browser.
        main.onBackPressedDispatcher.onBackPressed()
        main.waitRows(".cache", "Alpha", "Zulu", ".hidden.txt", "arch.zip", "b.txt", "c.txt")
    }

    @Test
    fun tapsAndButtonsLeadToTheirScreens() {
        makeStorage()
        storePrefs("BY_NAMEASCENDING", false, 0)
        val main = startApp()
        main.waitRows("Alpha", "Zulu", "arch.zip", "b.txt", "c.txt")

        main.row("c.txt").performClick()
        idle()
        // The text file opens outside the app through ACTION_VIEW, with its type text/plain taken
        // from the .txt extension.
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)

        // Each pair is an action taken on the home browser and the destination it must reach. The
        // last route presses back first to clear the b.txt selection left by the sheet route, then
        // selects arch.zip.
        val routes = listOf(
            { main.row("arch.zip").performClick() } to "extractOperationsFragment",
            { main.findViewById<View>(R.id.filter_option).performClick() } to "bottomSheet_filter",
            { main.findViewById<View>(R.id.btn_documents).performClick() } to "filterFragment",
            { main.findViewById<View>(R.id.btn_Setting).performClick() } to "filterFragment",
            { main.findViewById<View>(R.id.btn_downloads).performClick() } to "filterFragment",
            { main.findViewById<View>(R.id.btn_archives).performClick() } to "documents_fragment",
            { main.findViewById<View>(R.id.btn_media).performClick() } to "documents_fragment",
            { main.findViewById<View>(R.id.btn_history).performClick() } to "historyFragment",
            { main.select("b.txt"); main.findViewById<View>(R.id.textView_multi_select_more).performClick() } to "bottomSheet",
            { main.findViewById<View>(R.id.textView_multi_select_compress).performClick() } to "NewCompressionFragment",
            { main.onBackPressedDispatcher.onBackPressed(); idle(); main.select("arch.zip"); main.findViewById<View>(R.id.textView_multi_select_extract).performClick() } to "extractOperationsFragment",
        )
        for ((tap, screen) in routes) {
            // Each route starts from the home browser with its listing loaded.
            waitFor { main.destination() == "directoryFragment" && main.rows().isNotEmpty() }
            tap()
            idle()
            assertEquals(screen, main.destination())
            // a folder screen is left once its listing has come in
            if (screen == "filterFragment") waitFor { main.findViewById<View>(R.id.no_content_filter).isShown || main.findViewById<RecyclerView>(R.id.filtered_rv).childCount > 0 }
            // Popping the back stack returns to home for the next route.
            main.navController.popBackStack()
            idle()
        }
    }

    @Test
    fun selectAllSearchAndSortSheetChangeTheList() {
        makeStorage()
        storePrefs("BY_NAMEASCENDING", false, 0)
        val main = startApp()
        main.waitRows("Alpha", "Zulu", "arch.zip", "b.txt", "c.txt")

        main.select("b.txt")
        // select_all toggles: the first tap selects all five visible entries, and the second
        // clears the selection and hides the bar.
        main.findViewById<View>(R.id.select_all).performClick()
        idle()
        assertEquals("5 " + main.getString(R.string.items), main.findViewById<TextView>(R.id.selected_items).text.toString())
        main.findViewById<View>(R.id.select_all).performClick()
        idle()
        assertFalse(main.findViewById<View>(R.id.view_multi_selection_options).isShown)

        val search = main.findViewById<Toolbar>(R.id.toolbar_home_id).menu.findItem(R.id.search_filter)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("TXT", false)
        main.waitRows("b.txt", "c.txt")
        search.collapseActionView()
        main.waitRows("Alpha", "Zulu", "arch.zip", "b.txt", "c.txt")

        main.findViewById<View>(R.id.filter_option).performClick()
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The sort sheet is the last fragment in the nav host's child fragment manager.
        val sheet = (host.childFragmentManager.fragments.last() as DialogFragment).requireView()
        sheet.findViewById<View>(R.id.by_date).performClick()
        sheet.findViewById<View>(R.id.descending).performClick()
        sheet.findViewById<View>(R.id.gridView).performClick()
        sheet.findViewById<View>(R.id.apply_filter).performClick()
        // With date descending and hidden files off, the order is Zulu, Alpha, c.txt, b.txt,
        // arch.zip, and the grid choice takes effect in the same apply.
        main.waitRows("Zulu", "Alpha", "c.txt", "b.txt", "arch.zip")
        assertTrue(main.tree().layoutManager is GridLayoutManager)
    }

    @Test
    fun fileRowClickReportsItsPosition() {
        val main = startApp()
        val adapter = FileBrowserAdapter(main, 2)
        val clicked = mutableListOf<Int>()
        adapter.callback = FileBrowserAdapter.ItemListener { clicked.add(it) }
        // The holder is never bound, so the callback must receive exactly what
        // holder.adapterPosition reports.
        val holder = adapter.onCreateViewHolder(FrameLayout(main), 0)
        holder.itemView.performClick()
        assertEquals(listOf(holder.adapterPosition), clicked)
    }

    @Test
    fun reversedPagerArrowKeyStepsToTheNextPage() {
        // Shown right to left, page 0 is the last one inside: the left arrow moves to page 1
        val context = RuntimeEnvironment.getApplication()
        val pager = ReversiblePager(context, null).apply { direction = 1 }
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 5
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int) = View(context).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
        }
        // A left-arrow key press on a reversed pager that starts at page 0 must step to page 1.
        pager.executeKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        assertEquals(1, pager.currentItem)
    }
}
