/*
 * Checks the category screens reached from home: the tabbed DocumentsReaderFragment and the flat
 * FilterFragment list, plus the sort and view sheet. Files are written to the test storage and the
 * public Download folder with chosen sizes and modification times. The helpers first wait until a
 * screen is fully drawn, then read names from RecyclerView children, so assertions see only rows
 * that are laid out. applySort opens the sheet, waits until it shows the stored choices, clicks
 * new ones and waits until the DataStore value changes, which ties later list orders to what was
 * stored.
 */
package fileextractor.unzip.archiver.rarfile

import android.os.Environment
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tasks.ActionMoverToDocumentOrArchivers
import app.viewmodel.FilterPreferences
import com.google.android.material.tabs.TabLayout
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.ExtractOperationsFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterBottomSheetFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fragments.DocumentFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Category screens (archives / documents / media tabs, the APK / Downloads / documents lists) and the sort / view sheet. */
class CategoriesTest : AppTest() {
    // the first screens of a run are slow on a busy machine
    private val SLOW = 30_000L

    /**
     * Writes size bytes, each 1, and sets the modification time in epoch milliseconds; distinct
     * sizes and times let the date and size sorts below give one fixed order.
     */
    private fun file(dir: File, name: String, size: Int, modified: Long = 1_700_000_000_000L) =
        File(dir.apply { mkdirs() }, name).apply { writeBytes(ByteArray(size) { 1 }); setLastModified(modified) }

    /**
     * Screens and bottom sheets are children of the nav host's fragment, so the sheets are looked
     * for in this manager.
     */
    private fun MainActivity.host() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager

    private fun MainActivity.tap(id: Int) {
        // Waits until the view is on screen, since the home buttons appear only after the first
        // screen is built.
        waitFor(SLOW) { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
        idle()
    }

    private fun MainActivity.back() {
        onBackPressedDispatcher.onBackPressed()
        // Done once only the home fragment is left in the nav host and its archives button shows
        // again.
        waitFor(SLOW) { host().fragments.size == 1 && findViewById<View>(R.id.btn_archives)?.isShown == true }
    }

    /** The category screen once its tabs are built, with each page's rows drawn. */
    private fun MainActivity.reader(): DocumentsReaderFragment {
        // Each page must either show its empty text or have drawn exactly as many rows as its
        // adapter holds; a page still loading fails both tests.
        waitFor(SLOW) {
            val drf = currentFragment() as? DocumentsReaderFragment
            val pages = drf?.childFragmentManager?.fragments?.filterIsInstance<DocumentFragment>().orEmpty()
            (drf?.view?.findViewById<TabLayout>(R.id.documents_tablayout)?.tabCount ?: 0) > 0 && pages.isNotEmpty() &&
                pages.all { p ->
                    val rows = p.view?.findViewById<RecyclerView>(R.id.document_detail_fragment)
                    // an empty page shows its "No ..." text; a filled one all its rows
                    p.view?.findViewById<View>(R.id.tv_no_archive)?.visibility == View.VISIBLE ||
                        ((p.adapter?.itemCount ?: 0) > 0 && rows?.childCount == p.adapter?.itemCount)
                }
        }
        return currentFragment() as DocumentsReaderFragment
    }

    /** The row of this list that shows the name (after the pending layout). */
    private fun row(list: RecyclerView, name: String): View {
        // Flushes pending layout first, so children reflect a just-changed adapter; first throws
        // if no drawn row has the name.
        idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.file_item_name).text == name }
    }

    /**
     * Reads drawn children in screen order, so only rows that are laid out count.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.file_item_name).text.toString() }

    /**
     * Page i is found by the tag "f$i" that ViewPager2's fragment adapter uses; requireView throws
     * if that page has no view yet.
     */
    private fun DocumentsReaderFragment.page(i: Int): RecyclerView =
        (childFragmentManager.findFragmentByTag("f$i") as DocumentFragment).requireView().findViewById(R.id.document_detail_fragment)

    private fun DocumentsReaderFragment.titles(): List<String> {
        val tabs = requireView().findViewById<TabLayout>(R.id.documents_tablayout)
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    /** Tab title -> the names its page shows, for the pages the pager has built. */
    private fun DocumentsReaderFragment.tabs(): Map<String, List<String>> =
        titles().withIndex().filter { childFragmentManager.findFragmentByTag("f${it.index}") != null }.associate { it.value to names(page(it.index)) }

    /**
     * Null unless the current screen is FilterFragment with its list visible, so an empty or
     * still-loading list reads as null.
     */
    private fun MainActivity.flatRows(): RecyclerView? =
        (currentFragment() as? FilterFragment)?.view?.findViewById<RecyclerView>(R.id.filtered_rv)?.takeIf { it.isShown }

    /** Waits until FilterFragment's flat list shows these names, in this order. */
    private fun MainActivity.assertFlatList(expected: List<String>) {
        try {
            // On timeout the assert is rerun outside the wait, so the failure reports the expected
            // and the actual names.
            waitFor(SLOW) { flatRows()?.let { names(it) } == expected }
        } catch (e: AssertionError) {
            assertEquals(expected, flatRows()?.let { names(it) })
        }
    }

    private fun MainActivity.applySort(opener: () -> Unit, vararg choices: Int) {
        opener()
        // The sheet opens as the last fragment of the nav host.
        waitFor(SLOW) { host().fragments.lastOrNull() is FilterBottomSheetFragment }
        val sheet = (host().fragments.last() as FilterBottomSheetFragment).requireView()
        // the sheet first shows the stored choices (one of each group checked)
        fun checked(vararg ids: Int) = ids.any { sheet.findViewById<RadioButton>(it).isChecked }
        // Clicking before the stored choices load could be overwritten by them, so every group
        // must show one checked button first.
        waitFor(SLOW) { checked(R.id.by_name, R.id.by_date, R.id.by_type, R.id.by_size) && checked(R.id.ascending, R.id.descending) && checked(R.id.listView, R.id.gridView) }
        choices.forEach { sheet.findViewById<RadioButton>(it).performClick() }
        // The wait below ends only when the stored value changes, so choices must differ from what
        // is already stored.
        val before = storedChoices()
        sheet.findViewById<View>(R.id.apply_filter).performClick()
        // the sheet closes and its choices are stored
        waitFor(SLOW) { host().fragments.none { it is FilterBottomSheetFragment } && storedChoices() != before }
    }

    private fun storedChoices() = runBlocking {
        // Reads the current value of the preferences DataStore once, blocking the test thread.
        FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, RuntimeEnvironment.getApplication()).data.first()
    }

    private fun downloads() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Test
    fun homeShortcutsShowMediaStoreFilesInTheirCategoryTabs() {
        // Only the zip, 7z, pdf, jpg and apk files go to their categories; each has a distinct
        // size.
        listOf("a.zip" to 10, "b.zip" to 20, "c.7z" to 30, "d.pdf" to 40, "e.jpg" to 50, "g.apk" to 60).forEach { file(storage, it.first, it.second) }
        val main = startApp()

        main.tap(R.id.btn_archives)
        val archives = main.reader()
        assertEquals(main.getString(R.string.archives), main.findViewById<Toolbar>(R.id.toolbar_home_id).title.toString())
        assertEquals(listOf("All", "Zip", "RAR", "7z", "Tar"), archives.titles())
        // Counts in tab order: All 3 (a.zip, b.zip, c.7z), Zip 2, RAR 0, 7z 1, Tar 0.
        assertEquals(listOf(3, 2, 0, 1, 0), archives.tabs().values.map { it.size })
        assertEquals(setOf("a.zip", "b.zip"), archives.tabs()["Zip"]!!.toSet())
        assertEquals(listOf("c.7z"), archives.tabs()["7z"])

        // search filters the page on screen
        val search = main.findViewById<Toolbar>(R.id.toolbar_home_id).menu.findItem(R.id.search_items)
        search.expandActionView()
        (search.actionView as SearchView).setQuery("B.", false)
        idle()
        assertEquals(listOf("b.zip"), names(archives.page(0)))
        search.collapseActionView()
        main.back()

        main.tap(R.id.btn_media)
        assertEquals(mapOf("Photos" to listOf("e.jpg"), "Videos" to emptyList(), "Audios" to emptyList<String>()), main.reader().tabs())
        main.back()

        main.tap(R.id.btn_documents)
        // The documents button leads to the flat list, not to tabs.
        main.assertFlatList(listOf("d.pdf"))
        main.back()

        // the documents tabs (fragment_type 11) through the app's own route to the category screen
        Navigation.findNavController(main, R.id.nav_host_fragment).navigate(ActionMoverToDocumentOrArchivers(11))
        val reader = main.reader()
        assertEquals(listOf("All", "Word", "Excel", "PDF", "PPT", "TXT"), reader.titles())
        val documents = reader.tabs()
        assertEquals(listOf("d.pdf"), documents["PDF"])
        assertEquals(listOf("d.pdf"), documents["All"])

        // a tap on a document opens it in a viewer
        row(reader.page(3), "d.pdf").performClick()
        idle()
        assertEquals("application/pdf", shadowOf(main).nextStartedActivity.type)
        main.back()

        main.tap(R.id.btn_Setting)
        // The btn_Setting shortcut lists just the apk.
        main.assertFlatList(listOf("g.apk"))
        main.back()

        // a file of the public Download folder, in the storage as on a phone, opens in a viewer
        file(downloads(), "f.txt", 5)
        main.tap(R.id.btn_downloads)
        main.assertFlatList(listOf("f.txt"))
        row(main.flatRows()!!, "f.txt").performClick()
        idle()
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun tapOpensAnArchiveAndTheRadioSelectsForTheSelectionSheet() {
        listOf("a.zip" to 10, "b.zip" to 20, "c.7z" to 30).forEach { file(storage, it.first, it.second) }
        val main = startApp()
        main.tap(R.id.btn_archives)
        val reader = main.reader()
        // Tab 1 is Zip, so the page holds a.zip and b.zip only.
        reader.requireView().findViewById<TabLayout>(R.id.documents_tablayout).getTabAt(1)!!.select()
        idle()
        val zips = reader.page(1)

        // a tap opens the archive actions sheet for that archive
        row(zips, "b.zip").performClick()
        idle()
        val actions = main.host().fragments.last() as ExtractOperationsFragment
        // The actions sheet gets the tapped archive's full path in its "zipPath" argument.
        assertEquals(File(storage, "b.zip").path, actions.requireArguments().getString("zipPath"))
        actions.dismiss()
        idle()

        // the radio selects: the sheet counts the selection, and both zips' radios show it on every tab
        row(zips, "a.zip").findViewById<View>(R.id.select_clear_single).performClick()
        row(zips, "b.zip").findViewById<View>(R.id.select_clear_single).performClick()
        idle()
        assertTrue(main.visibleTexts().contains("2 " + main.getString(R.string.items)))
        // The selection sheet's order is not fixed, hence the sort before the compare.
        assertEquals(listOf("a.zip", "b.zip"), (0 until 2).map { reader.requireView().findViewById<RecyclerView>(R.id.all_files).getChildAt(it).findViewById<TextView>(R.id.file_item_name_selected).text.toString() }.sorted())

        // the sheet's clear button drops one entry; the page's radio follows
        val sheet = reader.requireView().findViewById<RecyclerView>(R.id.all_files)
        // Whichever entry the sheet draws first is dropped; the rest of the test follows that
        // name.
        val dropped = sheet.getChildAt(0).findViewById<TextView>(R.id.file_item_name_selected).text.toString()
        sheet.getChildAt(0).findViewById<View>(R.id.single_clear).performClick()
        waitFor(SLOW) { main.visibleTexts().contains("1 " + main.getString(R.string.item)) }
        assertFalse(row(zips, dropped).findViewById<RadioButton>(R.id.select_clear_single).isChecked)

        // one archive selected: extract opens its actions sheet; compress takes the selection to new compression
        reader.requireView().findViewById<View>(R.id.textView_multi_select_extract_document).performClick()
        idle()
        val extract = main.host().fragments.last() as ExtractOperationsFragment
        // With one archive left selected, extract opens the sheet for that one and not the dropped
        // one.
        assertFalse(extract.requireArguments().getString("zipPath")!!.endsWith(dropped))
        extract.dismiss()
        idle()
        reader.requireView().findViewById<View>(R.id.textView_multi_select_compress_document).performClick()
        idle()
        assertTrue(main.currentFragment() is NewCompressionFragment)
    }

    @Test
    fun sortSheetFromHomeOrdersDownloadsAndSetsItsView() {
        // Dates give the order b, c, a, newest first; sizes give a 30, c 20, b 10.
        file(downloads(), "a.txt", 30, 1_700_000_001_000L)
        file(downloads(), "b.txt", 10, 1_700_000_003_000L)
        file(downloads(), "c.txt", 20, 1_700_000_002_000L)
        val main = startApp()

        main.tap(R.id.btn_downloads)
        // With no stored order the list sorts by date, newest first: b, c, a.
        main.assertFlatList(listOf("b.txt", "c.txt", "a.txt")) // unset order: newest first
        main.back()

        // the sheet starts from what the list shows (date, descending): choosing the name alone keeps descending
        main.applySort({ main.tap(R.id.filter_option) }, R.id.by_name)
        main.tap(R.id.btn_downloads)
        main.assertFlatList(listOf("c.txt", "b.txt", "a.txt"))
        main.back()

        // Size keeps the stored descending order, so a 30, c 20, b 10; the grid choice changes the
        // list's layout manager.
        main.applySort({ main.tap(R.id.filter_option) }, R.id.by_size, R.id.gridView)
        main.tap(R.id.btn_downloads)
        main.assertFlatList(listOf("a.txt", "c.txt", "b.txt"))
        assertTrue(main.findViewById<RecyclerView>(R.id.filtered_rv).layoutManager is GridLayoutManager)
    }

    @Test
    fun sortSheetOfACategoryScreenResortsItsPagesButNotDownloads() {
        // Dates b 1, a 2, c 3, so newest first gives c, a, b; sizes are unused here.
        file(storage, "b.zip", 10, 1_700_000_001_000L); file(storage, "a.zip", 20, 1_700_000_002_000L); file(storage, "c.zip", 30, 1_700_000_003_000L)
        file(downloads(), "x.txt", 1, 1_700_000_001_000L)
        file(downloads(), "y.txt", 1, 1_700_000_002_000L)
        val main = startApp()
        main.tap(R.id.btn_archives)
        assertEquals(listOf("c.zip", "a.zip", "b.zip"), names(main.reader().page(0))) // unset order: newest first

        // On a category screen the sheet opens from the toolbar's document_click item.
        main.applySort({ main.findViewById<Toolbar>(R.id.toolbar_home_id).menu.performIdentifierAction(R.id.document_click, 0) }, R.id.by_name, R.id.ascending)
        waitFor(SLOW) { names(main.reader().page(0)) == listOf("a.zip", "b.zip", "c.zip") }
        // Page 1 (Zip) is resorted as well as page 0 (All).
        assertEquals(listOf("a.zip", "b.zip", "c.zip"), names(main.reader().page(1)))
        main.back()

        main.tap(R.id.btn_downloads)
        // y.txt is newer than x.txt, so the Downloads list keeps its date order after a sort
        // chosen on a category screen.
        main.assertFlatList(listOf("y.txt", "x.txt")) // still newest first
    }

    @Test
    fun searchNarrowsAFlatListAndShowsTheEmptyTextWhenNothingMatches() {
        file(downloads(), "report.txt", 5, 1_700_000_001_000L)
        file(downloads(), "photo.txt", 5, 1_700_000_002_000L)
        val main = startApp()
        main.tap(R.id.btn_downloads)
        // photo.txt is newer, so it comes first.
        main.assertFlatList(listOf("photo.txt", "report.txt"))
        val search = main.findViewById<Toolbar>(R.id.toolbar_home_id).menu.findItem(R.id.search_filter)
        search.expandActionView()
        val field = search.actionView as SearchView

        // "REP" matches "report.txt" in spite of case.
        field.setQuery("REP", false)
        idle()
        main.assertFlatList(listOf("report.txt"))
        assertFalse(main.findViewById<View>(R.id.no_content_filter).isShown)

        field.setQuery("zzz", false)
        idle()
        // With no match the list is hidden and the empty text is shown in its place.
        assertFalse(main.findViewById<View>(R.id.filtered_rv).isShown)
        assertTrue(main.findViewById<View>(R.id.no_content_filter).isShown)
    }

    @Test
    fun flatListRadioSelectsAndTheSheetClearDropsTheFile() {
        file(downloads(), "a.txt", 5, 1_700_000_002_000L)
        file(downloads(), "b.txt", 5, 1_700_000_001_000L)
        val main = startApp()
        main.tap(R.id.btn_downloads)
        // a.txt is newer, so it comes first.
        main.assertFlatList(listOf("a.txt", "b.txt"))
        val rows = main.flatRows()!!
        row(rows, "a.txt").findViewById<View>(R.id.select_clear_single).performClick()
        row(rows, "b.txt").findViewById<View>(R.id.select_clear_single).performClick()
        idle()
        assertTrue(main.visibleTexts().contains("2 " + main.getString(R.string.items)))

        val sheet = main.findViewById<RecyclerView>(R.id.all_files)
        val dropped = sheet.getChildAt(0).findViewById<TextView>(R.id.file_item_name_selected).text.toString()
        sheet.getChildAt(0).findViewById<View>(R.id.single_clear).performClick()
        waitFor(SLOW) { main.visibleTexts().contains("1 " + main.getString(R.string.item)) }
        assertFalse(row(rows, dropped).findViewById<RadioButton>(R.id.select_clear_single).isChecked)

        // "More" hands the one file left to the operations sheet
        main.findViewById<View>(R.id.textView_multi_select_more_main).performClick()
        idle()
        val kept = File(downloads(), if (dropped == "a.txt") "b.txt" else "a.txt").path
        // The operations sheet gets the remaining file's full path as a JSON array string under
        // "myArg".
        assertEquals("[\"$kept\"]", main.host().fragments.last().requireArguments().getString("myArg"))
    }
}
