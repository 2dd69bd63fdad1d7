/*
 * Checks the settings screen and what it stores: the switches of its two categories, the language
 * dialog and the rating dialog. Values are read back after restart, which destroys the running
 * activity and starts the app again, so only stored values carry over. The helpers open settings
 * from the home toolbar menu, a category by its row id and a dialog by its row id and fragment
 * tag. They go back through the activity's back dispatcher. Most steps end with settle rather than
 * a single idle, since writes and reloads finish after a short real delay.
 */
package fileextractor.unzip.archiver.rarfile

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.browser.LanguageAdapter
import app.dialog.RatingDialog
import com.google.android.material.checkbox.MaterialCheckBox
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingCategoriesFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.SettingFragment
import fileextractor.unzip.archiver.rarfile.utils.SimpleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Settings (toolbar menu "setting"), its two categories of switches, the language and rating dialogs. */
class SettingsTest : AppTest() {

    /**
     * Twenty-five rounds of running queued main-thread work, each followed by a 20 ms pause, take
     * about half a second in all. This gives background work time to post its results back.
     */
    private fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    private fun MainActivity.openSettings(): SettingFragment {
        // Runs the menu item's action directly, without showing the menu.
        findViewById<Toolbar>(R.id.toolbar_home_id).menu.performIdentifierAction(R.id.setting, 0)
        idle()
        return currentFragment() as SettingFragment
    }

    private fun MainActivity.openCategory(row: Int): SettingCategoriesFragment {
        // Tapping a settings row such as R.id.setting_general replaces the settings screen with
        // that category.
        findViewById<TextView>(row).performClick()
        settle()
        return currentFragment() as SettingCategoriesFragment
    }

    private fun MainActivity.back() {
        // Goes back the way the system back key does, so back callbacks registered with the
        // dispatcher run.
        onBackPressedDispatcher.onBackPressed()
        settle()
    }

    private fun Fragment.box(id: Int): MaterialCheckBox = requireView().findViewById(id)

    private fun restart(): MainActivity {
        // Takes the current activity through pause, stop and destroy before a fresh start, so
        // nothing but what was stored carries over.
        controller!!.pause().stop().destroy()
        return startApp().also { settle() }
    }

    private fun SettingFragment.dialog(row: Int, tag: String): DialogFragment {
        requireView().findViewById<TextView>(row).performClick()
        settle()
        // The dialog is looked up in the settings fragment's child fragment manager under the
        // given tag, not in the activity's.
        return childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** The home list shows visible.txt, and .secret.txt only when hidden files are shown. */
    private fun MainActivity.waitForHome(hiddenShown: Boolean) = waitFor {
        // Holds only once home is shown and lists visible.txt. .secret.txt must be listed exactly
        // when hiddenShown is true, so the same helper waits for either state.
        currentFragment() is DirectoryFragmentTwo && visibleTexts().let { "visible.txt" in it && (".secret.txt" in it) == hiddenShown }
    }

    @Test
    fun showHiddenFilesShowsHiddenFileInHomeListAcrossRestart() {
        // The leading dot makes .secret.txt the hidden one; visible.txt shows the list has loaded
        // in either state.
        File(storage, "visible.txt").writeText("a")
        File(storage, ".secret.txt").writeText("b")
        var main = startApp()
        main.waitForHome(hiddenShown = false)

        main.openSettings()
        val fileList = main.openCategory(R.id.setting_file_list)
        assertEquals(main.getString(R.string.file_list), main.supportActionBar?.title)
        // Turns hidden files on, from the off state checked at start.
        fileList.box(R.id.switch_hidden).performClick()
        settle()
        // Two backs: from the category to settings, then from settings to home.
        main.back()
        main.back()
        main.waitForHome(hiddenShown = true)

        main = restart()
        main.waitForHome(hiddenShown = true)
        main.openSettings()
        val again = main.openCategory(R.id.setting_file_list)
        // The switch reads checked after restart, so its value came from storage.
        assertTrue(again.box(R.id.switch_hidden).isChecked)
        again.box(R.id.switch_hidden).performClick()
        settle()
        main.back()
        main.back()
        main.waitForHome(hiddenShown = false)
    }

    @Test
    fun eachOfTheSixSwitchesKeepsItsOwnValue() {
        var main = startApp().also { settle() }
        main.openSettings()
        val general = main.openCategory(R.id.setting_general)
        assertEquals(main.getString(R.string.general), main.supportActionBar?.title)
        // Overwrite confirmation is on until turned off, the others off until turned on.
        assertTrue(general.box(R.id.switch_overwrite).isChecked)
        // One tap at a time, as a finger does: each write comes back to all six boxes before the next.
        general.box(R.id.switch_beep).performClick()
        settle()
        general.box(R.id.switch_overwrite).performClick()
        settle()
        main.back()
        val fileList = main.openCategory(R.id.setting_file_list)
        fileList.box(R.id.switch_hidden).performClick()
        settle()
        fileList.box(R.id.switch_thumbnails).performClick()
        settle()

        // After restart, the tapped boxes should be flipped from their defaults. Beep goes from
        // off to on, overwrite from on to off, and hidden and thumbnails from off to on. Delete
        // and short names stay off.
        main = restart()
        main.openSettings()
        val generalAgain = main.openCategory(R.id.setting_general)
        assertEquals(listOf(true, false, false),
            listOf(R.id.switch_beep, R.id.switch_overwrite, R.id.switch_delete).map { generalAgain.box(it).isChecked })
        main.back()
        val fileListAgain = main.openCategory(R.id.setting_file_list)
        assertEquals(listOf(true, false, true),
            listOf(R.id.switch_hidden, R.id.switch_short_name, R.id.switch_thumbnails).map { fileListAgain.box(it).isChecked })
    }

    private fun DialogFragment.languageRows(): Map<String, View> {
        // Only rows currently laid out are children of the list, so the map holds the shown
        // languages keyed by their names.
        val list = requireView().findViewById<RecyclerView>(R.id.appLangList)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvLanguageName).text.toString() }
    }

    private fun View.checked() = findViewById<RadioButton>(R.id.radioLangSelecter).isChecked

    @Test
    fun chosenLanguageIsStoredAndUsedOnNextStart() {
        var main = startApp().also { settle() }
        val dialog = main.openSettings().dialog(R.id.setting_language, "language")
        val rows = dialog.languageRows()
        // The adapter's languages must match R.array.appLanguages in content and order.
        val names = (dialog.requireView().findViewById<RecyclerView>(R.id.appLangList).adapter as LanguageAdapter).languages.map { it.name }
        assertEquals(main.resources.getStringArray(R.array.appLanguages).toList(), names)
        // English is the only checked row before anything has been chosen.
        assertEquals(setOf("English"), rows.filterValues { it.checked() }.keys)
        // Choosing a row alone stores nothing; the done button commits the choice and closes the
        // dialog.
        rows.getValue("Español").performClick()
        settle()
        dialog.requireView().findViewById<View>(R.id.imv_done).performClick()
        settle()
        assertFalse(dialog.isAdded)

        main = restart()
        // After restart the app runs in Spanish from the stored choice, and the reopened dialog
        // marks Español.
        assertEquals("es", main.resources.configuration.locales[0].language)
        val reopened = main.openSettings().dialog(R.id.setting_language, "language").languageRows()
        assertEquals(setOf("Español"), reopened.filterValues { it.checked() }.keys)
    }

    private fun allowGmail() {
        // Registers a Gmail compose activity that answers ACTION_SENDTO with mailto data, so the
        // package manager can resolve the feedback mail intent to it.
        val gmail = ComponentName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.addActivityIfNotPresent(gmail)
        packages.addIntentFilterForActivity(gmail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
    }

    /** Lifts the finger on the given star (the stars sit side by side, 40dp wide, 8dp apart, centred). */
    private fun SimpleRatingBar.tapStar(star: Int) {
        // Stars are 40dp wide with 8dp between them, so their centres are 48dp apart and star 3
        // sits in the middle. At density 2 and a width of 480 px, star 2 is tapped at 240 - 96 =
        // 144 px and star 4 at 336 px.
        val step = 48 * resources.displayMetrics.density
        val x = width / 2f + (star - 3) * step
        val time = SystemClock.uptimeMillis()
        // A down and an up at the same point and time make a tap whose lift lands on that star.
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, height / 2f, 0))
        dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, height / 2f, 0))
        idle()
    }

    @Test
    fun lowRatingStartsFeedbackMailLaterClosesHighRatingOpensStore() {
        allowGmail()
        var main = startApp().also { settle() }
        var rating = main.openSettings().dialog(R.id.setting_rate_us, "rating") as RatingDialog
        val view = rating.requireView()
        // Opened from settings, the dialog shows Later and hides Exit.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.btnlater).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.btnExit).visibility)
        // Two stars starts a mailto intent aimed at the Gmail package.
        view.findViewById<SimpleRatingBar>(R.id.ratingBar).tapStar(2)
        val mail = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data?.scheme)
        assertEquals("com.google.android.gm", mail.`package`)

        // Later only closes the prompt; a later 4-star rating goes to the store listing.
        main = restart()
        val settings = main.openSettings()
        rating = settings.dialog(R.id.setting_rate_us, "rating") as RatingDialog
        rating.requireView().findViewById<View>(R.id.btnlater).performClick()
        idle()
        // Later closes only the dialog: nothing is started and the activity keeps running.
        assertFalse(rating.isAdded)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
        // The same settings fragment opens a fresh rating dialog under the same tag.
        rating = settings.dialog(R.id.setting_rate_us, "rating") as RatingDialog
        rating.requireView().findViewById<SimpleRatingBar>(R.id.ratingBar).tapStar(4)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Four stars opens the store page for the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.packageName, store.dataString)
    }

    @Test
    fun feedbackRowWithoutGmailSaysSoAndStartsNothing() {
        val main = startApp().also { settle() }
        // Without allowGmail no Gmail activity is registered, so the feedback row shows the toast
        // and starts nothing.
        main.openSettings().requireView().findViewById<View>(R.id.setting_feedback).performClick()
        idle()
        assertEquals("Gmail App is not installed", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }
}
