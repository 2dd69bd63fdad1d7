package fileextractor.unzip.archiver.rarfile

import android.app.AppOpsManager
import android.content.Intent
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.WorkManagerImpl
import app.archive.IconLoader
import app.exit.DialogHolder
import app.storage.TreeAccess
import app.viewmodel.FilterPreferences
import archiver.FileSelection
import com.android.providers.media.MediaProvider
import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.Splash
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import fileextractor.unzip.archiver.rarfile.ui.fragments.SearchInAllFilesFragment
import fileextractor.unzip.archiver.rarfile.utils.BaseApplication
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

/**
 * Base of the app's tests: a fresh external storage folder the app may manage (the user granted
 * "all files access") with its public folders, indexed by the media provider's stand-in, the app started as a phone would (Splash, then MainActivity), and helpers
 * to wait for its background work and read the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
abstract class AppTest {
    lateinit var storage: File
    var controller: ActivityController<MainActivity>? = null

    open fun storageFolder(): File = Files.createTempDirectory("sdcard").toFile()

    @Before
    fun grantStorage() {
        // The app and its libraries keep state in process-wide statics: each test starts afresh.
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        app.fileutil.AppPreferences.INSTANCE = null
        // The app's own statics a restart clears: flags, pending paths, the shared selection and icon loader
        MainActivity.allowRefresh = true; MainActivity.pathToSelect = ""; MainActivity.isProcessing = false
        DirectoryFragmentTwo.isFiltering = false; DirectoryFragmentTwo.pendingScrollPath = null; SearchInAllFilesFragment.isSearching = false
        BaseApplication.initialized = false; BaseApplication.isAwayFromHome = false; BaseApplication.isSheetOpen = false
        AppOpenManager.isShowingAd = false; AppOpenManager.isSplashSkipped = false; AppOpenManager.isAppOpenPending = false; AppOpenManager.isAdDisabled = false
        FileSelection.instance = null; DialogHolder.dialog = null; TreeAccess.callback = null
        IconLoader::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        runBlocking {
            FilterPreferences.DataStoreHolder.getCounterDataStore(FilterPreferences.HOLDER, RuntimeEnvironment.getApplication()).edit { it.clear() }
        }
        storage = storageFolder().apply { mkdirs() }
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath())
        ShadowEnvironment.addExternalDir(storage.path)
        // As on a phone, the public folders (Download, ...) are in the storage, and the media provider indexes its files
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        Robolectric.buildContentProvider(MediaProvider::class.java).create(ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED
        )
    }

    @After
    fun stopApp() {
        // The screen closes and the app's late posts run here, not in the next test's setup
        runCatching { controller?.pause()?.stop()?.destroy() }
        repeat(10) { Thread.sleep(20); runCatching { idle() } }
        stopKoin()
    }

    /** Starts the app from its launcher activity and taps through the splash screen. */
    fun startApp(): MainActivity {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        splash.findViewById<View>(R.id.tv_move_to_text).performClick()
        idle()
        val next = shadowOf(splash).nextStartedActivity ?: error("Splash started nothing")
        return startMain(next)
    }

    /** Starts MainActivity with an intent, as Android does for a share or an archive opened with the app. */
    fun startMain(intent: Intent): MainActivity {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return controller!!.get()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until the condition holds (background threads do real work meanwhile). */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(20)
            // the app's clock runs on while the user waits (Robolectric's stands still between frames), so its timed posts come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    fun MainActivity.currentFragment(): Fragment? {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.lastOrNull()
    }

    /** The texts of the visible TextViews (buttons included) of the activity's window. */
    fun MainActivity.visibleTexts(): List<String> = texts(window.decorView)

    fun texts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        return own + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
    }

    /** The shown TextView under v whose text is the given one. */
    fun findText(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    /** The file-picker row under root that shows the name. */
    fun row(root: View, name: String): View {
        var v: View = findText(root, name)!!
        while (v.id != R.id.item_list_file_picker) v = v.parent as View
        return v
    }

    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
