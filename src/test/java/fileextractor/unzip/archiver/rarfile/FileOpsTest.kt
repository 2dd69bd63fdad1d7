/*
 * Tests the multi-select file operations by selecting rows through their select radios and then
 * running delete, rename, copy, move, share and info from the operations sheet. The list helpers
 * force a measure and layout at 720 by 1280 on each call, so the RecyclerView has children to
 * search in Robolectric. Copy goes through the home screen's paste bar; move goes through the
 * CopyMoveFragment folder picker, opened from the Downloads category. Outcomes are checked on
 * disk, in the names shown by the home list, in toast text, in the share intent and in the info
 * dialog's texts.
 */
package fileextractor.unzip.archiver.rarfile

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class FileOpsTest : AppTest() {

    /**
     * The cast throws if the current fragment is not the home list.
     */
    private fun MainActivity.home() = currentFragment() as DirectoryFragmentTwo

    /** Taps the select radio of the home rows with these names, then the bar's "more". */
    private fun MainActivity.openSheetFor(vararg names: String): OperationListDialogFragment {
        val list = findViewById<RecyclerView>(R.id.directory_tree)
        // The loop below only starts once the adapter holds at least one item.
        waitFor { list.adapter != null && list.adapter!!.itemCount > 0 }
        for (name in names) {
            waitFor { rowOf(list, name) != null }
            // Each row's select radio is tapped in turn, and the app settles after each tap so
            // every selection is taken in.
            rowOf(list, name)!!.findViewById<View>(R.id.select_clear_single).performClick()
            idle()
        }
        findViewById<View>(R.id.textView_multi_select_more).performClick()
        idle()
        // The sheet becomes the current fragment; the cast throws otherwise.
        return currentFragment() as OperationListDialogFragment
    }

    private fun rowOf(list: RecyclerView, name: String): View? {
        // An exact 720 by 1280 measure and layout makes the RecyclerView create child views; only
        // rows placed within that size can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.file_item_name)?.text == name }
    }

    private fun MainActivity.rows(): List<String> {
        val list = findViewById<RecyclerView>(R.id.directory_tree)
        // A hidden list counts as having no rows, so an empty folder reads as an empty list.
        if (list.visibility != View.VISIBLE) return emptyList()
        // The lookup with an empty name is made only to force a layout; its result is discarded.
        rowOf(list, "")
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.file_item_name)?.text?.toString() }
    }

    @Test
    fun deleteRemovesTwoSelectedFiles() {
        val a = File(storage, "a.txt").apply { writeText("a") }
        val b = File(storage, "b.txt").apply { writeText("b") }
        File(storage, "folder").mkdirs()
        val main = startApp()
        val sheet = main.openSheetFor("a.txt", "b.txt")
        sheet.requireView().findViewById<View>(R.id.txt_delete).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<View>(R.id.delete).performClick()
        // Deleting the two files leaves only the folder row.
        waitFor { main.currentFragment() is DirectoryFragmentTwo && main.rows() == listOf("folder") }
        assertFalse(a.exists() || b.exists())
        assertTrue(File(storage, "folder").isDirectory)
    }

    /** Rename keeps the extension; a name that exists is refused and nothing changes. */
    @Test
    fun renameKeepsExtensionAndRefusesAnExistingName() {
        val a = File(storage, "a.txt").apply { writeText("a") }
        val b = File(storage, "b.txt").apply { writeText("b") }
        val main = startApp()
        fun rename(name: String, to: String) {
            main.openSheetFor(name).requireView().findViewById<View>(R.id.txt_rename).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as Dialog
            val edit = dialog.findViewById<android.widget.EditText>(R.id.et_rename)
            // The field is filled with the name without its extension, so "a.txt" shows "a".
            assertEquals(name.substringBeforeLast('.'), edit.text.toString())
            edit.setText(to)
            dialog.findViewById<View>(R.id.rename).performClick()
            idle()
            main.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        // "b" would become b.txt, which already exists, so the error toast shows and both files
        // stay as they were.
        rename("a.txt", "b")
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast())
        assertTrue(a.exists() && b.readText() == "b")
        // "c" becomes c.txt and keeps a.txt's content.
        rename("a.txt", "c")
        assertFalse(a.exists())
        assertEquals("a", File(storage, "c.txt").readText())
        waitFor { main.rows().sorted() == listOf("b.txt", "c.txt") }
    }

    /** Taps copy on the sheet of the home row with this name, then opens the folder's row, where the paste bar waits. */
    private fun MainActivity.copyIntoFolder(name: String, folder: File) {
        openSheetFor(name).requireView().findViewById<View>(R.id.txt_copy).performClick()
        idle()
        val list = findViewById<RecyclerView>(R.id.directory_tree)
        waitFor { rowOf(list, folder.name) != null }
        // Tapping a folder row opens it in the home list; the wait ends once the home's
        // currentPath is that folder.
        rowOf(list, folder.name)!!.performClick()
        waitFor { home().currentPath == folder.path }
    }

    /** Copy from the home sheet: the paste bar, a folder opened, paste; MyWorker copies. */
    @Test
    fun copyPutsTheFileIntoAnotherFolder() {
        val a = File(storage, "a.txt").apply { writeText("a") }
        val folder = File(storage, "folder").apply { mkdirs() }
        val main = startApp()
        main.copyIntoFolder("a.txt", folder)
        // The opened folder is still empty before the paste.
        waitFor { main.rows().isEmpty() }
        val paste = main.findViewById<TextView>(R.id.textView_copy)
        // While a copy is pending, the bar's action text is the "past" string.
        assertEquals(main.getString(R.string.past), paste.text.toString())
        paste.performClick()
        waitFor { main.rows() == listOf("a.txt") }
        assertEquals("a", File(folder, "a.txt").readText())
        // Copying leaves the source in place.
        assertTrue(a.exists())
    }

    /** A copy that fails (the file was removed before paste) closes the progress dialog and the paste bar. */
    @Test
    fun failedCopyClosesTheDialogAndTheBar() {
        val a = File(storage, "a.txt").apply { writeText("a") }
        val folder = File(storage, "folder").apply { mkdirs() }
        val main = startApp()
        main.copyIntoFolder("a.txt", folder)
        // The source is removed after the copy is set up but before the paste, so the copy fails.
        a.delete()
        main.findViewById<TextView>(R.id.textView_copy).performClick()
        idle()
        // The progress dialog shows right after the paste tap; it closes once the failure is
        // handled.
        assertTrue(main.home().dialog2!!.isShowing)
        waitFor { !main.home().dialog2!!.isShowing && main.findViewById<View>(R.id.view_copyMove).visibility == View.GONE }
        assertFalse(File(folder, "a.txt").exists())
    }

    /**
     * Move from a category screen: CopyMoveFragment picks the folder, MyWorker moves, the home then
     * shows that folder. A name the folder already holds is skipped, not overwritten.
     */
    @Test
    fun moveThroughTheFolderPickerRemovesTheSourceAndSkipsAnExistingName() {
        val downloads = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val a = File(downloads, "a.txt").apply { writeText("a") }
        val b = File(downloads, "b.txt").apply { writeText("new") }
        val folder = File(storage, "folder").apply { mkdirs() }
        // An older b.txt in the target makes the name clash.
        File(folder, "b.txt").writeText("old")
        val main = startApp()
        main.findViewById<View>(R.id.btn_downloads).performClick()
        lateinit var rows: RecyclerView
        // The picker's list is captured into rows once it exists and its b.txt row has been laid
        // out.
        waitFor { (main.currentFragment()?.view?.findViewById<RecyclerView>(R.id.filtered_rv))?.also { rows = it }?.let { rowOf(it, "b.txt") } != null }
        for (name in listOf("a.txt", "b.txt")) {
            rowOf(rows, name)!!.findViewById<View>(R.id.select_clear_single).performClick()
            idle()
        }
        // The category screen's "more" button has its own id, different from the home bar's.
        main.findViewById<View>(R.id.textView_multi_select_more_main).performClick()
        idle()
        (main.currentFragment() as OperationListDialogFragment).requireView().findViewById<View>(R.id.txt_move).performClick()
        idle()
        val picker = main.currentFragment() as CopyMoveFragment
        val dirs = picker.requireView().findViewById<RecyclerView>(R.id.copy_move_frag_rv)
        waitFor { pickerRow(dirs, "folder") != null }
        pickerRow(dirs, "folder")!!.performClick()
        waitFor { picker.destinationPath == folder.path }
        picker.requireView().findViewById<View>(R.id.textView_copy_main).performClick()
        // After the move, the home list shows the target folder, holding the moved a.txt and the
        // old b.txt.
        waitFor { main.currentFragment() is DirectoryFragmentTwo && main.home().currentPath == folder.path && main.rows().sorted() == listOf("a.txt", "b.txt") }
        assertEquals("a", File(folder, "a.txt").readText())
        assertFalse(a.exists())
        assertEquals("old", File(folder, "b.txt").readText())
        // The skipped b.txt stays in Downloads with its own content.
        assertEquals("new", b.readText())
    }

    @Test
    fun shareSendsBothFilesAsContentUris() {
        File(storage, "a.txt").writeText("a")
        File(storage, "b.txt").writeText("b")
        val main = startApp()
        main.openSheetFor("a.txt", "b.txt").requireView().findViewById<View>(R.id.txt_share).performClick()
        idle()
        // Falls back to the application's record if the activity itself started nothing.
        val sent = shadowOf(main).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        val uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URIs are matched by their last path segment, sorted, so order does not matter.
        assertEquals(listOf("a.txt", "b.txt"), uris.map { it.lastPathSegment }.sorted())
        assertTrue(uris.all { it.scheme == "content" && it.authority == main.packageName })
    }

    @Test
    fun infoShowsCountAndSizeOfTheSelection() {
        File(storage, "a.txt").writeText("abc")
        val folder = File(storage, "folder").apply { mkdirs() }
        File(folder, "x.txt").writeText("xy")
        File(folder, "sub").mkdirs()
        val main = startApp()
        main.openSheetFor("a.txt", "folder").requireView().findViewById<View>(R.id.txt_info).performClick()
        lateinit var info: Dialog
        // The info dialog is recognised by its textView_items view and is captured once showing.
        waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.textView_items) != null }?.also { info = it } != null }
        val texts = texts(info.window!!.decorView)
        // "5 B" is the 3 bytes of a.txt plus the 2 of x.txt, and the empty sub folder adds none;
        // the other texts give 2 items, then file and folder counts of 2 and 1.
        assertTrue(texts.toString(), texts.containsAll(listOf("5 B", main.getString(R.string.items_multi, 2), main.getString(R.string.no_of_files_folders, 2, 1))))
    }

    private fun pickerRow(list: RecyclerView, name: String): View? {
        // The lookup with an empty name only forces a layout, since picker rows show names in
        // file_item_name_dialog rather than file_item_name.
        rowOf(list, "")
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.file_item_name_dialog)?.text == name }
    }
}
