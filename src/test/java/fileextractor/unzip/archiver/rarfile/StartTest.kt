/*
 * Starts the app under different all-files access states and a stored language, then checks what
 * the first screen shows. allFilesAccess sets the app op that grants or denies that access, and a
 * Download folder in storage serves as the marker that home has listed the storage. The permission
 * test walks the whole request loop: the dialog, a refusal, the request view, the system settings
 * screen, and a return first without access and then with it.
 */
package fileextractor.unzip.archiver.rarfile

import android.app.Activity
import android.app.AppOpsManager
import android.content.DialogInterface
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.fileutil.AppPreferences
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

class StartTest : AppTest() {
    private fun allFilesAccess(mode: Int) {
        // Sets the all-files storage app op for this app's uid and package.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, mode)
    }

    @Test
    fun splashLeadsToMainActivityWithToolbarAndHome() {
        // An empty Download folder is enough to give home a known name to list.
        File(storage, "Download").mkdirs()
        val main = startApp()
        assertEquals(main.getString(R.string.app_name), main.findViewById<Toolbar>(R.id.toolbar_home_id).title.toString())
        assertTrue(main.currentFragment() is DirectoryFragmentTwo)
        // The listing arrives after the first frame, so the test waits for it.
        waitFor { "Download" in main.visibleTexts() }
        // No dialog asks for access the app already holds
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The remote config's defaults turn the home ad off: its area goes, no placeholder stays
        assertFalse(main.findViewById<View>(R.id.container_ads).isShown)
    }

    @Test
    fun withoutAllFilesAccessTheAppAsksUntilGrantedThenListsHome() {
        File(storage, "Download").mkdirs()
        // MODE_ERRORED denies the access, so the app has to ask for it.
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val main = startApp()
        val toolbar = main.findViewById<View>(R.id.toolbar_home_id)
        val first = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(first.isShowing)
        // Home lists nothing while access is missing.
        assertFalse("Download" in main.visibleTexts())

        // "No": the request view takes the place of the toolbar and the home screen
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val ask = main.findViewById<Button>(R.id.btn_click_for_permsion)
        assertTrue(ask.isShown)
        assertFalse(toolbar.isShown)

        // Its button asks again; "Grant" opens the system's all-files screen
        ask.performClick()
        idle()
        val second = ShadowAlertDialog.getLatestAlertDialog()
        // Each request builds a new dialog, so the latest one differs from the last.
        assertNotSame(first, second)
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The settings screen is started for a result, which receiveResult later hands back.
        var settings = shadowOf(main).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.action)

        // Back without access: the dialog shows again
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        idle()
        val third = ShadowAlertDialog.getLatestAlertDialog()
        assertNotSame(second, third)
        // Back with access still denied, the app asks again with a fresh dialog.
        assertTrue(third.isShowing)
        third.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        settings = shadowOf(main).nextStartedActivityForResult

        // Back with access: toolbar and home come back and list the storage
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // The result code is cancelled here too, so only the app op, now allowed, lets the app
        // list home.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null)
        waitFor { "Download" in main.visibleTexts() }
        assertTrue(toolbar.isShown)
        assertFalse(ask.isShown)
    }

    @Test
    fun storedLanguageIsAppliedAtStart() {
        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        // Stores French under the key the app reads at start, before the app is started.
        prefs.putString2("Locale_My_Helper", "fr")
        try {
            val main = startApp()
            assertEquals("fr", main.resources.configuration.locales[0].language)
        } finally {
            // Removes the key with a synchronous commit so the stored language does not reach the
            // tests that run afterwards.
            prefs.prefs.edit().remove("Locale_My_Helper").commit()
        }
    }
}
