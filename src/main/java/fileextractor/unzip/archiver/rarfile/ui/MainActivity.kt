/*
 * Hosts the navigation graph and routes requests to whichever fragment is first among the nav
 * host's children. onCreate sets the layout and toolbar, asks for storage access, requests a
 * consent update, wires navigation and loads ads. The interstitial callback reads adsAction when
 * an ad is dismissed and may start a quick compression through the open
 * OperationListDialogFragment. Most public helpers cast that first child to one fragment type, so
 * they work only while that type is shown. The result handlers reload the directory once access is
 * granted and store granted folder URIs in preferences.
 */
package fileextractor.unzip.archiver.rarfile.ui

import android.content.Intent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import fileextractor.unzip.archiver.rarfile.AppOpenManager
import fileextractor.unzip.archiver.rarfile.ui.fragments.DirectoryFragmentTwo
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.viewmodel.MainViewModel
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.viewpager2.widget.ViewPager2

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.gson.Gson

import app.viewmodel.RemoveHistoryCoroutine

import app.fileutil.AppPreferences
import app.fileutil.UiHelper

import ads.ConsentManager

import settings.FileProviderSettings
import files.FileUtils
import app.storage.NavigationHelper
import app.storage.StorageUtils
import app.storage.TreeAccess
import files.TreeUriUtils

import app.callbacks.DocumentTabs
import media.MediaTabs

import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.ui.fragments.CopyMoveFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.HistoryDetailFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.NewCompressionFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.OperationListDialogFragment
import fileextractor.unzip.archiver.rarfile.ui.model.FileInfo
import fileextractor.unzip.archiver.rarfile.utils.BaseApplication

import java.io.File
import java.lang.reflect.Type
import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ads.InterstitialAdHelper
import ads.NativeAdLoader

import app.ui.ClickRouter

import app.archive.ActivityDialogClickListener
import app.archive.SettingsClickListener
import app.archive.NoOpClickListener
import app.archive.ClickHandler
import app.archive.ChangeObserver
import app.archive.ToolbarDestinationListener
import app.archive.ConfigKey
import app.archive.ConsentFormCallback

import app.callbacks.DispatchingCallback

import app.dialogs.PermissionSettingsClickListener

import app.files.browser.FileUtilsKt.hasStoragePermission

import app.compression.CompressionTask

import app.ui.tasks.CollectionUtils
import app.ui.tasks.DirectorySortObserver
import app.ui.tasks.RestartLoaderCoroutine
import app.ui.tasks.OperationDeleteClickListener
import fragments.DocumentFragment
import app.ui.tasks.ActionToExtractArgs
import app.ui.tasks.makeUrgentZip

import listeners.ConsentUpdateSuccessListener

import androidx.loader.app.LoaderManager
import androidx.lifecycle.Observer
import app.archive.ResultObserver

class MainActivity : AppCompatActivity() {
    /**
     * Supplies viewModelLazy: it resolves MainViewModel through Koin's getViewModel on the owner,
     * and the cast throws unless the owner is a ComponentActivity.
     */
    class ViewModelInitializer(private val owner: androidx.lifecycle.ViewModelStoreOwner) :
        Function0<MainViewModel> {

        override fun invoke(): MainViewModel {
            return (owner as androidx.activity.ComponentActivity).getViewModel<MainViewModel>()
        }
    }

    object SplashCondition : Function0<Boolean> {
        override fun invoke(): Boolean {
            return false
        }
    }

    /**
     * Posted by onResume with a 500 ms delay; it resets AppOpenManager.isAdDisabled when it is set
     * and swallows any exception.
     */
    internal class ResumeDelayedTask : Runnable {
        override fun run() {
            try {
                if (AppOpenManager.isAdDisabled) {
                    AppOpenManager.isAdDisabled = false
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Gson type tokens for a HashMap of nullable strings to nullable strings.
     */
    class MapTypeA : TypeToken<HashMap<String?, String?>?>()
    class MapTypeB : TypeToken<HashMap<String?, String?>?>()

    /**
     * Exception handler that discards every exception it gets; fileInfoListener installs it on the
     * coroutine launched in onNewIntent, so a failure there ends silently.
     */
    class IntentHandlerCallback : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    /**
     * Launched on the main dispatcher by onNewIntent after the pop back to the directory screen.
     * It forwards the intent to the given fragment's first child when that child is a
     * DirectoryFragmentTwo, and does nothing when the fragment is null or has no children.
     */
    class NewIntentCoroutine(private val fragment: Fragment?, private val intent: Intent?) :
        suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (fragment != null) {
                if (fragment.childFragmentManager != null) {
                    if (fragment.childFragmentManager.fragments.size > 0) {
                        val fragment: Fragment =
                            fragment.childFragmentManager.fragments[0]
                        if (fragment is DirectoryFragmentTwo) {
                            // intent!! throws for a null intent; the handler installed by the
                            // caller absorbs the exception.
                            fragment.checkStartIntent(intent!!)
                        }
                    }
                }
            }
        }
    }


    /**
     * Assigned in onCreate; as a lateinit property it throws if read before that.
     */
    lateinit var navController: NavController
    lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Created in onCreate; setAdsAction shows the interstitial through it.
     */
    var interstitialAd: InterstitialAdHelper? = null

    /**
     * Only its null check is read here, in showPermissionGrantedUi, to decide whether the ad
     * container and banner are revealed.
     */
    var homeNativeAd: NativeAd? = null

    /**
     * Set when the back-press native ad finishes loading in onCreate.
     */
    var backPressNativeAd: NativeAd? = null

    /**
     * Order matters here: the layout must be set before findViewCached can return views, and
     * navController must exist before the toolbar and the destination listeners are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewCached(R.id.toolbar_home_id) as Toolbar?
        setSupportActionBar(toolbar)

        // Runs before navigation is set up; on R and later it may show the all-files dialog at
        // once.
        requestStoragePermission()
        // The shimmer is started inside try because the cast throws when the view is not in the
        // layout.
        try {
            (findViewCached(R.id.shimmer_view_container) as ShimmerFrameLayout).startShimmer()
        } catch (_: Exception) {
        }

        val consentManager = ConsentManager(this)
        this.consentManager = consentManager
        val consentFormCallback = ConsentFormCallback(this)
        ConsentDebugSettings.Builder(consentManager.activity)
            .setDebugGeography(1)
            .build()
        val requestParameters = ConsentRequestParameters.Builder()
            .setAdMobAppId(consentManager.activity?.getString(R.string.Admob_App_id))
            .setTagForUnderAgeOfConsent(false)
            .build()
        // The success and failure listeners share consentFormCallback.
        consentManager.consentInformation.requestConsentInfoUpdate(
            consentManager.activity, requestParameters,
            ConsentUpdateSuccessListener(consentManager, consentFormCallback),
            DispatchingCallback(consentFormCallback, 5)
        )

        navController = Navigation.findNavController(this, R.id.nav_host_fragment)

        // Only directoryFragment is a top-level destination, so every other screen shows an up
        // arrow; ConfigKey receives up presses that the controller cannot handle itself.
        appBarConfiguration = AppBarConfiguration.Builder(setOf(R.id.directoryFragment))
            .setFallbackOnNavigateUpListener(ConfigKey())
            .build()

        NavigationUI.setupActionBarWithNavController(this, navController)

        val toolbar1 = findViewCached(R.id.toolbar_home_id) as Toolbar
        toolbar1.setupWithNavController(navController, appBarConfiguration)

        navController.addOnDestinationChangedListener(ToolbarDestinationListener(this))
        // Keeps BaseApplication.isAwayFromHome current; onNewIntent reads it to decide whether to
        // pop back to the directory before handling an intent.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            BaseApplication.isAwayFromHome = destination.id != R.id.directoryFragment
        }

        // ChangeObserver, created with key 0, receives each later change of the remote ad
        // settings.
        getViewModel().repository.remoteAdSettings.observe(this, ChangeObserver(this, 0))

        try {
            // Only settings that are already loaded are read; when the LiveData has no value yet,
            // no back-press native ad is requested.
            getViewModel().repository.remoteAdSettings.value?.let { remoteSettings ->
                if (remoteSettings.admob_native_home_back_press.show) {
                    val loader = NativeAdLoader(this@MainActivity)
                    loader.loadNativeAd(
                        getString(R.string.Admob_Native_Home_Back_Press),
                        object : NativeAdLoader.NativeAdListener {
                            override fun onLoaded(ad: NativeAd) {
                                backPressNativeAd = ad
                            }

                            override fun onError(error: String) {
                            }
                        }
                    )
                }
            }

            // Unlike the block above, this block runs even when no settings are loaded: the value
            // is then null and only the ad request is skipped.
            getViewModel().repository.remoteAdSettings.value.let {
                run {
                    // The helper always holds the callback, so setAdsAction runs the action at
                    // once when no ad is loaded. The ad is requested only when the flag is on.
                    val helper = InterstitialAdHelper(this)
                    interstitialAd = helper
                    helper.callback =
                        object : InterstitialAdHelper.InterstitialCallback {
                            // Acts on adsAction as set by setAdsAction. With 1 it runs
                            // makeUrgentZip on the open operation dialog, and with 2 it configures
                            // that dialog's selection tracker and starts a compression. Both paths
                            // reset adsAction to 3 before anything else, so a later dismissal does
                            // nothing.
                            override fun onAdDismissed() {
                                if (adsAction == 1) {
                                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                    adsAction = 3
                                    // Nothing happens when no OperationListDialogFragment is among
                                    // the nav host's children.
                                    if (navHostFragment == null || navHostFragment.childFragmentManager == null || !hasOperationDialog()) {
                                        return
                                    }
                                    val i2 = findOperationDialogIndex()
                                    if (i2 != -1) {
                                        val fragment = navHostFragment.childFragmentManager.fragments[i2]
                                        val operationListDialogFragment = fragment as OperationListDialogFragment

                                        if (operationListDialogFragment.currentFile != null) {
                                            // Launched on the main dispatcher with the dialog's
                                            // own exception handler, outside any lifecycle scope.
                                            GlobalScope.launch(
                                                Dispatchers.Main + operationListDialogFragment.exceptionHandler
                                            ) { operationListDialogFragment.makeUrgentZip() }
                                        } else {
                                            // Without a currentFile no zip is made, and an error
                                            // toast is shown.
                                            Toast.makeText(operationListDialogFragment.context, operationListDialogFragment.getString(R.string.error), Toast.LENGTH_SHORT).show()
                                        }
                                    }
                                } else if (adsAction == 2) {
                                    val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                    adsAction = 3
                                    if (navHostFragment == null || navHostFragment.childFragmentManager == null || !hasOperationDialog()) {
                                        return
                                    }
                                    val index = findOperationDialogIndex()
                                    if (index != -1) {
                                        val v1 = navHostFragment.childFragmentManager.fragments[index]
                                        val operationListDialogFragment = v1 as OperationListDialogFragment
                                        // currentFile is the folder the archive is written into;
                                        // !! throws when it is null.
                                        val file = operationListDialogFragment.currentFile!!
                                        // lastAction serves as the archive's extension, and the 7z
                                        // check below selects the method settings from it.
                                        val zipName = operationListDialogFragment.lastAction
                                        (operationListDialogFragment.context as MainActivity).reloadDirectory()
                                        val absolutePath = file.absolutePath
                                        // Naming rule: at the storage root the archive takes the
                                        // first selected file's name; with several selections it
                                        // takes the name of currentFile's parent; otherwise it
                                        // takes currentFile's own name. Example: currentFile
                                        // /sdcard/Docs, one selection and extension zip give
                                        // /sdcard/Docs/Docs.zip.
                                        val storagePath: String = Environment.getExternalStorageDirectory().path
                                        if (absolutePath.contentEquals(storagePath)) {
                                            // filePaths[0] throws when the dialog has no paths.
                                            val firstFile = File(operationListDialogFragment.filePaths[0])
                                            val file2 = File(file.absolutePath, firstFile.name + "." + zipName)
                                            operationListDialogFragment.selectionTracker?.archivePath = file2.absolutePath
                                        } else if (operationListDialogFragment.filePaths.size > 1) {
                                            // parentFile!! throws when currentFile has no parent.
                                            val file3 = File(file.absolutePath, file.parentFile!!.name + "." + zipName)
                                            operationListDialogFragment.selectionTracker?.archivePath = file3.absolutePath
                                        } else {
                                            val file4 = File(file.absolutePath, file.name + "." + zipName)
                                            operationListDialogFragment.selectionTracker?.archivePath = file4.absolutePath
                                        }
                                        operationListDialogFragment.selectionTracker?.files =
                                            operationListDialogFragment.filePaths.toTypedArray()
                                        val tracker = operationListDialogFragment.selectionTracker
                                        tracker?.threadCount = -1
                                        tracker?.volumeSize = -1
                                        tracker?.deleteSource = false
                                        // The 7z extension gets LZMA2 in solid mode with
                                        // multithreading; every other extension gets Deflate
                                        // without solid mode or multithreading.
                                        if (zipName == "7z") {
                                            val sevenZip = operationListDialogFragment.selectionTracker!!
                                            sevenZip.method = "LZMA2"
                                            sevenZip.level = 0
                                            sevenZip.dictionarySize = 16777216
                                            sevenZip.encryptHeaders = false
                                            sevenZip.solidBlockSize = -2147483648L
                                            sevenZip.multiThread = true
                                            sevenZip.solidMode = true
                                        } else {
                                            val deflate = operationListDialogFragment.selectionTracker!!
                                            deflate.method = "Deflate"
                                            deflate.level = 52
                                            deflate.dictionarySize = -1
                                            deflate.solidMode = false
                                            deflate.encryptHeaders = false
                                            deflate.solidBlockSize = 0L
                                            deflate.multiThread = false
                                        }
                                        val common = operationListDialogFragment.selectionTracker!!
                                        common.password = ""
                                        // Subfolders are always included, whatever the format.
                                        common.recursive = true
                                        val outputPath = operationListDialogFragment.selectionTracker?.archivePath
                                        // If the target already exists and isLoading is set, the
                                        // user must confirm first. If it exists without isLoading,
                                        // the path is replaced and compression starts at once. If
                                        // it does not exist, compression starts directly.
                                        if (File(outputPath).exists()) {
                                            if (operationListDialogFragment.isLoading) {
                                                // checkState becomes true when the archive's file
                                                // name equals the name of any input file; the flag
                                                // goes to OperationDeleteClickListener along with
                                                // the dialog.
                                                val checkState = Ref.BooleanRef()
                                                try {
                                                    val ourFile = File(operationListDialogFragment.selectionTracker!!.archivePath)
                                                    val inputPaths = operationListDialogFragment.selectionTracker?.files
                                                    if (inputPaths != null) {
                                                        for (oldFile in inputPaths) {
                                                            val file1 = File(oldFile)
                                                            if (ourFile.name.contentEquals(file1.name)) {
                                                                checkState.element = true
                                                            }
                                                        }
                                                    }
                                                } catch (_: Exception) {
                                                }
                                                operationListDialogFragment.showConfirmDialog(
                                                    operationListDialogFragment.getString(R.string.would_to_like),
                                                    operationListDialogFragment.getString(R.string.warning),
                                                    operationListDialogFragment.getString(R.string.yes),
                                                    true,
                                                    OperationDeleteClickListener(
                                                        checkState,
                                                        operationListDialogFragment
                                                    )
                                                )
                                            } else {
                                                // The archive path is replaced with the one
                                                // NavigationHelper.getAvailableFile returns for the
                                                // existing target.
                                                val availableFile = NavigationHelper.getAvailableFile(
                                                    File(operationListDialogFragment.selectionTracker!!.archivePath)
                                                )
                                                operationListDialogFragment.selectionTracker!!.archivePath = availableFile.absolutePath
                                                // No compression starts when the dialog is detached,
                                                // because its context is then null.
                                                operationListDialogFragment.context?.let { context ->
                                                    CompressionTask(context, operationListDialogFragment)
                                                        .execute(operationListDialogFragment.selectionTracker)
                                                }
                                            }
                                        } else {
                                            operationListDialogFragment.context?.let { context ->
                                                CompressionTask(context, operationListDialogFragment)
                                                    .execute(operationListDialogFragment.selectionTracker)
                                            }
                                        }
                                    }
                                }
                            }

                            // Searches every child of the nav host, not only the first, for an
                            // OperationListDialogFragment.
                            fun hasOperationDialog(): Boolean {
                                val fragment =
                                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                var z = false
                                if (fragment != null) {
                                    fragment.childFragmentManager?.let { fragmentManager ->
                                        for (obj in fragmentManager.fragments) {
                                            if (obj is OperationListDialogFragment) {
                                                z = true
                                            }
                                        }
                                    }
                                }
                                return z
                            }

                            // Returns the index of the last OperationListDialogFragment among the
                            // nav host's children, or -1 if there is none. Example: children
                            // [DirectoryFragmentTwo, OperationListDialogFragment] give 1.
                            fun findOperationDialogIndex(): Int {
                                val fragment =
                                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                                var i = -1
                                if (fragment != null) {
                                    fragment.childFragmentManager?.let { fragmentManager ->
                                        for (i2 in fragmentManager.fragments.indices) {
                                            if (fragmentManager.fragments[i2] is OperationListDialogFragment) {
                                                i = i2
                                            }
                                        }
                                    }
                                }
                                return i
                            }

                            override fun onAdFailed(error: String) {
                            }

                            override fun onAdShown() {
                            }

                            override fun onAdLoaded(ad: InterstitialAd) {
                            }
                        }
                    // The interstitial is requested only when the remote flag is true; settings
                    // that are not loaded count as off.
                    if (it?.admob_Create_Folder_Interstitial_ad?.show == true) {
                        InterstitialAdHelper.load(helper, getString(R.string.Admob_Create_Folder_Interstitial_ad), helper.callback)
                    }
                }
            }
        } catch (_: Exception) {
        }

        (findViewCached(R.id.toolbar_home_id) as Toolbar)
            .setNavigationOnClickListener(ClickRouter(this, 1))
    }

    /**
     * The locale is applied before super, so every resource this activity loads uses the stored
     * language. The !! throws if getLanguage2 returns null.
     */
    override fun attachBaseContext(newBase: Context?) {
        // A fresh Configuration carries only the locale as an override, so the created context
        // keeps newBase's other settings.
        val configuration = Configuration()
        val languageCode = UiHelper.INSTANCE.getLanguage2(AppPreferences.getInstance(newBase))!!
        configuration.setLocale(Locale.forLanguageTag(languageCode))
        super.attachBaseContext(newBase?.createConfigurationContext(configuration))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The inflated permission request view. showPermissionRequestView fills it the first time, or
     * setViewstub does; showPermissionGrantedUi hides it.
     */
    var permissionView: View? = null

    /**
     * Shown only on R and later. It cannot be cancelled, so the user must press either the grant
     * button, handled by SettingsClickListener, or No, handled by ActivityDialogClickListener.
     */
    fun showAllFilesPermissionDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.grantper))
                builder.setMessage(getString(R.string.grant_all_files_permission))
                builder.setPositiveButton(
                    getString(R.string.grant),
                    SettingsClickListener(this)
                )

                builder.setNegativeButton(android.R.string.no, ActivityDialogClickListener(this))
                builder.setCancelable(false)
                val alert = builder.create()
                alert.show()

                // AlertDialog returns its buttons only after show(), so the colours are set
                // afterwards.
                val nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                nbutton.setTextColor(Color.parseColor("#4d96ff"))

                val pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
                pbutton.setTextColor(Color.parseColor("#4d96ff"))

            } catch (_: Exception) {
            }
        }
    }

    /**
     * On R and later, all-files access is checked. Below R, read and write must both be granted;
     * otherwise both are requested, and the answer arrives in onRequestPermissionsResult.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                showAllFilesPermissionDialog()
            }
        } else {
            val readPer = ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            )
            val writerPer = ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (!(readPer == PackageManager.PERMISSION_GRANTED && writerPer == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    REQUEST_STORAGE_PERMISSION
                )
            }
        }
    }

    /**
     * Refreshes the list only when the first child is a DirectoryFragmentTwo; every exception,
     * including one from an empty child list, is swallowed.
     */
    fun reloadDirectory() {
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            if (navHostFragment?.childFragmentManager?.fragments?.get(0) is DirectoryFragmentTwo) {
                val fragment =
                    navHostFragment?.childFragmentManager?.fragments?.get(0) as DirectoryFragmentTwo
                fragment.refreshFiles()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Works only while a CopyMoveFragment is first, or the cast throws; destinationPath!! also
     * throws when it is unset. allowRefresh is switched off before the destination is sent as the
     * "requestKey" result and the stack pops back to the directory screen, which stays on the
     * stack.
     */
    fun copyMoveSelected() {
        getViewModel().onDestinationSelected()
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val frag = navHostFragment?.childFragmentManager?.fragments?.get(0) as CopyMoveFragment
        allowRefresh = false
        frag.setFragmentResult("requestKey", bundleOf(Pair("data", frag.destinationPath!!)))
        frag.findNavController().popBackStack(R.id.directoryFragment, false)
    }

    /**
     * Each shown type gets its own refresh: filter and reader screens clear their selection and
     * the directory reloads, while other fragments are left alone. get(0) throws on an empty child
     * list.
     */
    fun refreshCurrentFragment() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val first = navHostFragment?.childFragmentManager?.fragments?.get(0)
        if (first is FilterFragment) {
            val fragment =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as FilterFragment
            fragment.clearSelection()
        } else if (first is DirectoryFragmentTwo) {
            val fragment =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as DirectoryFragmentTwo
            fragment.refreshFiles()
        } else if (first is DocumentsReaderFragment) {
            val fragment =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as DocumentsReaderFragment
            fragment.clearSelection()
        }
    }

    /**
     * Passes the fragment's nullable level through unchanged, so null from the fragment stays
     * null.
     */
    fun getCompressionLevel(): Int? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val frag = navHostFragment?.childFragmentManager?.fragments?.get(0) as NewCompressionFragment
        return frag.getCompressionLevel()
    }

    fun getCompressionMode(): Int? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val frag = navHostFragment?.childFragmentManager?.fragments?.get(0) as NewCompressionFragment
        return frag.getCompressionMode()
    }

    /**
     * The fragment's pathHistory is emptied before the load, so history starts fresh at this path;
     * any failure is swallowed.
     */
    fun navigateToDirectory(path: String) {
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            val fragment =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as DirectoryFragmentTwo

            fragment.pathHistory.clear()
            val frag =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as DirectoryFragmentTwo
            frag.loadDirectory(path, false, false)
        } catch (_: Exception) {
        }
    }

    /**
     * filesRef starts as an empty list and is shared with DirectorySortObserver, which receives
     * each file list emitted while the fragment's view lifecycle is active.
     */
    fun observeDirectoryFiles() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val fragment =
            navHostFragment?.childFragmentManager?.fragments?.get(0) as DirectoryFragmentTwo

        val filesRef = Ref.ObjectRef<ArrayList<FileInfo>>()
        filesRef.element = ArrayList()
        fragment.getDirectoryViewModel().getFileList().observe(
            fragment.viewLifecycleOwner,
            DirectorySortObserver(fragment, filesRef)
        )
    }

    /**
     * Reverses showPermissionRequestView: the toolbar and nav host content come back, and the
     * request stub and inflated view are hidden. The ad container and banner appear, and the
     * shimmer goes away, only when homeNativeAd is set. navHostFragment!! throws without a nav
     * host.
     */
    fun showPermissionGrantedUi() {
        val toolbar = findViewCached(R.id.toolbar_home_id) as Toolbar
        NavigationHelper.showView(toolbar)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val view = navHostFragment!!.view
        view?.let {
            NavigationHelper.showView(it)
        }
        if (homeNativeAd != null) {
            try {
                val nativeAd = findViewCached(R.id.container_ads) as ConstraintLayout
                NavigationHelper.showView(nativeAd)
                val bannerView = findViewCached(R.id.homeBottomBannerAdView) as NativeAdView
                NavigationHelper.showView(bannerView)
            } catch (_: Exception) {
            }

            try {
                val shimmerHolder = findViewCached(R.id.shimmer_view_container) as ShimmerFrameLayout
                NavigationHelper.hideView(shimmerHolder)
            } catch (_: Exception) {
            }
        }

        val permsionView = findViewCached(R.id.stub_permsion_req) as ViewStub
        NavigationHelper.hideView(permsionView)

        permissionView?.let {
            NavigationHelper.hideView(it)
        }
    }

    /**
     * Hides the toolbar, the nav host content and the ad container, then shows the request view
     * and attaches the grant button's listener on every call.
     */
    fun showPermissionRequestView() {
        val toolbar = findViewCached(R.id.toolbar_home_id) as Toolbar
        toolbar.visibility = View.GONE

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val view = navHostFragment!!.view
        view?.visibility = View.GONE

        val native = findViewCached(R.id.container_ads) as ConstraintLayout
        NavigationHelper.hideView(native)

        if (permissionView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept in permissionView
            // and reused.
            permissionView = (findViewCached(R.id.stub_permsion_req) as ViewStub).inflate()
        }

        val permsionView = findViewCached(R.id.stub_permsion_req) as ViewStub
        permsionView.visibility = View.VISIBLE
        permissionView?.let {
            val permsionGrantButton: View? = it.findViewById<Button>(R.id.btn_click_for_permsion)
            permsionGrantButton?.setOnClickListener(ClickHandler(this, 0))
        }
    }

    /**
     * Making a ViewStub visible inflates it on first use; later calls change the inflated view's
     * visibility.
     */
    fun showImportView() {
        val permsionView = findViewCached(R.id.stub_import) as ViewStub
        permsionView.visibility = View.VISIBLE
    }

    fun hideImportView() {
        val permsionView = findViewCached(R.id.stub_import) as ViewStub
        permsionView.visibility = View.GONE
    }

    /**
     * Hides the reader's bottom sheet; when another fragment is shown, the cast fails and nothing
     * happens.
     */
    fun collapseBottomSheet() {
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            val bsf =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as DocumentsReaderFragment
            val bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout> =
                bsf.bottomSheetBehavior
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } catch (_: Exception) {
        }
    }

    // Drops the given file from the selection of every document tab except the visible one.
    fun showSortedFilesInternal(sortInfo: FileInfo) {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val frag =
            navHostFragment?.childFragmentManager?.fragments?.get(0) as DocumentsReaderFragment
        val pagerAdapter = frag.pagerAdapter

        // Visits every tab except the one ViewPager2 currently shows. Entries match by filePath,
        // and if several keys share the path, only the last match is removed.
        pagerAdapter?.fragments?.forEachIndexed { i, next ->
            if (i != (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).currentItem) {
                val documentsAdapter = (next as DocumentFragment).adapter
                if (documentsAdapter != null) {
                    var match: FileInfo? = null
                    for (fileInfo in documentsAdapter.mSelectedItemsIds!!.keys) {
                        if (fileInfo.filePath.contentEquals(sortInfo.filePath)) {
                            match = fileInfo
                        }
                    }
                    if (match != null) {
                        documentsAdapter.mSelectedItemsIds!!.remove(match)
                    }
                    // The tab is redrawn even when nothing was removed.
                    documentsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Reloads the shown list after a filter change. A FilterFragment restarts its loader, through
     * RestartLoaderCoroutine for Downloads and restartLoader otherwise. A DocumentsReaderFragment
     * reloads for category 12, 11 or 13 and keeps the selected tab index.
     */
    fun applyDocumentFilter() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        if (navHostFragment?.childFragmentManager?.fragments?.get(0) is FilterFragment) {
            val frag =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as FilterFragment
            if (frag.filterArgs.filter.contentEquals("Downloads")) {
                frag.lifecycleScope.launch(frag.exceptionHandler) { RestartLoaderCoroutine(frag)() }
            } else {
                try {
                    val loaderHelper = LoaderManager.getInstance(frag)
                    val id = frag.loaderId
                    val documentViewModel = frag.filesViewModel
                    // The type is chosen on the view model first, because that same view model is
                    // the loader callback.
                    documentViewModel.selectType(frag.filterArgs.filter, 0)
                    loaderHelper.restartLoader(id, null, documentViewModel)
                } catch (_: Exception) {
                }
            }
        } else {
            if (navHostFragment?.childFragmentManager?.fragments?.get(0) is DocumentsReaderFragment) {
                val frag =
                    navHostFragment?.childFragmentManager?.fragments?.get(0) as DocumentsReaderFragment
                frag.clearSelection()
                // The tab index is captured before the pager is rebuilt so it can be selected
                // again afterwards; IntRef lets the observer lambda read it.
                val currentItem = Ref.IntRef()
                currentItem.element = (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).currentItem
                val contentType = frag.category
                if (contentType == 12) {
                    try {
                        val loaderHelper = LoaderManager.getInstance(frag)
                        val id = frag.jobId
                        val documentViewModel = frag.documentViewModel
                        documentViewModel.selectType("RAR1", 12)
                        // initLoader, unlike restartLoader, reuses an existing loader with this id
                        // together with its data.
                        loaderHelper.initLoader(id, null, documentViewModel)
                    } catch (_: Exception) {
                    }

                    val archivesObserver = ResultObserver(frag, 1)
                    frag.documentViewModel.archives.observe(
                        frag.viewLifecycleOwner,
                        // The archive tabs are rebuilt, then the tab captured above is selected again.
                        Observer { archivesObserver.onChanged(it); (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).setCurrentItem(currentItem.element) }
                    )

                } else if (contentType == 11) {
                    try {
                        val loaderHelper = LoaderManager.getInstance(frag)
                        val id = frag.jobId
                        val documentViewModel = frag.documentViewModel
                        documentViewModel.selectType("DOCUMENTS", 11)
                        loaderHelper.initLoader(id, null, documentViewModel)
                    } catch (_: Exception) {
                    }

                    // Both lists are emptied before refilling, so repeated calls do not duplicate
                    // tabs.
                    frag.fileList.clear()
                    frag.pagerAdapter?.fragments?.clear()

                    // documents holds one list per type. Index 0 also adds a leading All tab built
                    // from files, so every tab sits one position after its index. Example: five
                    // entries give six tabs: All, Word, Excel, PDF, PPT, TXT. files.value!! throws
                    // when files has no value.
                    frag.documentViewModel.documents.value?.forEachIndexed { i, resultEntry ->
                        frag.fileList.addAll(resultEntry)
                        if (i == 0) {
                            val documentFragment = DocumentFragment()
                            val bundle = Bundle()
                            bundle.putParcelableArrayList("arraylist_of_data", ArrayList(frag.documentViewModel.files.value!!))
                            bundle.putString("FName", "All")
                            documentFragment.arguments = bundle
                            frag.pagerAdapter?.fragments?.add(documentFragment)
                        }

                        val documentFragment9 = DocumentFragment()
                        val bundle9 = Bundle()
                        bundle9.putParcelableArrayList("arraylist_of_data", resultEntry)
                        // Entries past index 4 get no FName.
                        when (i) {
                            0 -> {
                                bundle9.putString("FName", "Word")
                            }

                            1 -> {
                                bundle9.putString("FName", "Excel")
                            }

                            2 -> {
                                bundle9.putString("FName", "PDF")
                            }

                            3 -> {
                                bundle9.putString("FName", "PPT")
                            }

                            4 -> {
                                bundle9.putString("FName", "TXT")
                            }
                        }
                        documentFragment9.arguments = bundle9
                        frag.pagerAdapter?.fragments?.add(documentFragment9)
                    }

                    (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).adapter = frag.pagerAdapter
                    (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).setCurrentItem(currentItem.element)
                    (frag.findCachedView(R.id.documents_tablayout) as TabLayout).tabMode = TabLayout.MODE_SCROLLABLE

                    // The mediator is attached after the adapter is set, because TabLayoutMediator
                    // needs an adapter at attach time.
                    TabLayoutMediator(
                        frag.findCachedView(R.id.documents_tablayout) as TabLayout,
                        frag.findCachedView(R.id.documents_viewpager) as ViewPager2,
                        DocumentTabs.FIRST_MODE
                    ).attach()
                    frag.updateTabTypefaces()

                } else if (contentType == 13) {
                    frag.pagerAdapter?.fragments?.clear()
                    frag.fileList.clear()

                    // media holds one list per type, named Photos, Videos and Audios by index;
                    // there is no All tab here.
                    frag.documentViewModel.media.value?.forEachIndexed { i, resultEntry ->
                        frag.fileList.addAll(resultEntry)
                        val documentFragment9 = DocumentFragment()
                        val bundle9 = Bundle()
                        bundle9.putParcelableArrayList("arraylist_of_data", resultEntry)
                        when (i) {
                            0 -> {
                                bundle9.putString("FName", "Photos")
                            }

                            1 -> {
                                bundle9.putString("FName", "Videos")
                            }

                            2 -> {
                                bundle9.putString("FName", "Audios")
                            }
                        }
                        documentFragment9.arguments = bundle9
                        frag.pagerAdapter?.fragments?.add(documentFragment9)
                    }

                    (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).adapter = frag.pagerAdapter
                    (frag.findCachedView(R.id.documents_viewpager) as ViewPager2).setCurrentItem(currentItem.element)
                    (frag.findCachedView(R.id.documents_tablayout) as TabLayout).tabMode = TabLayout.MODE_FIXED
                    TabLayoutMediator(
                        frag.findCachedView(R.id.documents_tablayout) as TabLayout,
                        frag.findCachedView(R.id.documents_viewpager) as ViewPager2,
                        MediaTabs
                    ).attach()
                    frag.updateTabTypefaces()
                }
            }
        }
    }

    /**
     * Does nothing for a null path. A missing file is removed from history and reported in a
     * toast. An existing directory opens through ActionToExtractArgs, and an existing file goes
     * back as the trimmed "requestKey" result. The HistoryDetailFragment cast comes first, so both
     * existing-path cases throw when another fragment is shown.
     */
    fun openPath(path: String?, isDirectory: Boolean, view: View?) {
        path?.let {
            val file = File(it)
            if (file.exists()) {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                val frag =
                    navHostFragment?.childFragmentManager?.fragments?.get(0) as HistoryDetailFragment
                if (isDirectory) {
                    try {
                        CollectionUtils.hideKeyboard(view)
                    } catch (_: Exception) {
                    }

                    val action = ActionToExtractArgs(it, true, "parent")
                    // The controller is found from the given view, not taken from navController.
                    NavigationHelper.navigateSafely(UiHelper.findNavController(view), action)
                } else {
                    frag.setFragmentResult("requestKey", bundleOf(Pair("data", it.trim())))
                    frag.findNavController().popBackStack(R.id.directoryFragment, false)
                }
            } else {
                val repository = getViewModel().repository
                // GlobalScope keeps the history removal running even if this activity finishes.
                GlobalScope.launch(Dispatchers.IO, block = RemoveHistoryCoroutine(repository, it))

                Toast.makeText(this, getString(R.string.file_not_exist) + "\n" + it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Failures, such as another fragment being shown, are swallowed.
     */
    fun showDirectoryPath(path: String) {
        try {
            val navHostFragment =
                supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            val fragment =
                navHostFragment?.childFragmentManager?.fragments?.get(0) as DirectoryFragmentTwo
            fragment.showPath(true, path)
        } catch (_: Exception) {
        }
    }

    /**
     * Records which follow-up onAdDismissed should run, then asks the helper to show the
     * interstitial.
     */
    fun setAdsAction(action: Int) {
        adsAction = action
        interstitialAd?.showAd(true)
    }

    /**
     * Request code sent with the pre-R permission request and matched in
     * onRequestPermissionsResult.
     */
    private val REQUEST_STORAGE_PERMISSION = 897

    /**
     * Routes by request code: the all-files settings result, the legacy read and write check, a
     * granted folder URI stored in a preferences map, and the document tree picker. Any other code
     * is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Return from the all-files settings screen. When access is granted, notification
        // permission is requested on TIRAMISU and later, then the browser is shown and reloaded;
        // when it is still missing, the dialog appears again.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        val notAllow = ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS
                        ) == PackageManager.PERMISSION_DENIED
                        if (notAllow) ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            7778
                        )
                    }

                    showPermissionGrantedUi()

                    val navHostFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    // Reloads only when the directory fragment is first; currentPath!! throws when
                    // it has no path yet.
                    if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.size > 0 &&
                        navHostFragment.childFragmentManager.fragments[0] is DirectoryFragmentTwo
                    ) {
                        (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).loadDirectory(
                            (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).currentPath!!,
                            false,
                            false
                        )
                        (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).onStoragePermissionGranted()
                        getViewModel().refreshData()
                    }
                } else {
                    if (!Environment.isExternalStorageManager()) {
                        showAllFilesPermissionDialog()
                    }
                }
            }
        } else if (requestCode == 2297) {
            try {
                val readPer = ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                )
                val writerPer = ContextCompat.checkSelfPermission(
                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                )

                // The UI switches only when both read and write are granted; otherwise nothing
                // changes.
                if (readPer == PackageManager.PERMISSION_GRANTED && writerPer == PackageManager.PERMISSION_GRANTED) {
                    showPermissionGrantedUi()

                    val navHostFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.size > 0 &&
                        navHostFragment.childFragmentManager.fragments[0] is DirectoryFragmentTwo
                    ) {
                        (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).loadDirectory(
                            (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).currentPath!!,
                            false,
                            false
                        )
                        (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).onStoragePermissionGranted()
                        getViewModel().refreshData()
                    }
                }
            } catch (_: Exception) {
            }
        } else if (requestCode == 202030 || requestCode == 202036) {
            // Both request codes share this path and differ only in the preferences key of the
            // map.
            if (resultCode == RESULT_OK && data != null && data.data != null) {
                val filePemissionUri = data.data!!
                val mapKey = if (requestCode == 202030) "HashMap_App" else "HashMap_Odd"

                // The grant is made persistable so the URI stays usable across restarts.
                val takeFlags =
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                applicationContext.contentResolver
                    .takePersistableUriPermission(filePemissionUri, takeFlags)

                // The stored map is read with an empty map's JSON as the default, extended, and
                // written back, so earlier entries survive. Example: stored {"/a":"u1"} plus a
                // grant for folder /b gives {"/a":"u1","/b":"u2"}.
                val memmory: HashMap<String, String> = HashMap<String, String>()

                val gson = Gson()
                var json: String = gson.toJson(memmory)
                val lastData: String = AppPreferences.getInstance(this).getString(mapKey, json)
                val type: Type = object : TypeToken<HashMap<String, String>>() {}.type
                // A malformed stored string makes fromJson throw here, outside the try below.
                memmory.putAll(gson.fromJson<HashMap<String, String>>(lastData, type))

                try {
                    val navHostFragment =
                        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                    if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.size > 0) {
                        // The key is the directory fragment's currentFile path and the value is
                        // the URI string; the map is saved even when currentFile is null, then the
                        // directory reloads at currentPath.
                        if (navHostFragment.childFragmentManager.fragments[0] is DirectoryFragmentTwo) {
                            val memoryFile: FileInfo? =
                                (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).currentFile
                            if (memoryFile != null) {
                                memmory.put(memoryFile.filePath, filePemissionUri.toString())
                            }
                            json = gson.toJson(memmory)
                            AppPreferences.getInstance(this).putString2(mapKey, json)
                            (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).loadDirectory(
                                (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).currentPath!!,
                                false,
                                false
                            )
                        }
                    }

                    if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.size > 0) {
                        // The same update applies to a CopyMoveFragment, which then navigates to
                        // its destinationPath.
                        if (navHostFragment.childFragmentManager.fragments[0] is CopyMoveFragment) {
                            val memoryFile: FileInfo? =
                                (navHostFragment.childFragmentManager.fragments[0] as CopyMoveFragment).currentInfo
                            if (memoryFile != null) {
                                memmory.put(memoryFile.filePath, filePemissionUri.toString())
                            }
                            json = gson.toJson(memmory)
                            AppPreferences.getInstance(this).putString2(mapKey, json)
                            (navHostFragment.childFragmentManager.fragments[0] as CopyMoveFragment).navigateTo(
                                (navHostFragment.childFragmentManager.fragments[0] as CopyMoveFragment).destinationPath!!
                            )
                        }
                    }
                } catch (_: Exception) {
                }
            }
        } else if (requestCode == 1000) {
            // Result of the document tree picker opened for pathToSelect
            if (resultCode == RESULT_OK && data != null && data.data != null) {
                try {
                    val checkedDocumentPath = pathToSelect
                    // Even a tree that fits pathToSelect is rejected when it equals the stored
                    // primary or secondary tree URI, with the same wrong-folder toast.
                    if (TreeUriUtils.isProperTreeUri(this, checkedDocumentPath, data.data!!)) {
                        if (data.dataString == StorageUtils.getConfig(this).primaryTreeUri ||
                            data.dataString == StorageUtils.getConfig(this).secondaryTreeUri
                        ) {
                            StorageUtils.toast(
                                this, getString(
                                    R.string.wrong_folder_selected,
                                    FileUtils.getHumanReadablePath(this, pathToSelect)
                                ), 0
                            )
                            // Leaves without storing, granting or reopening the picker.
                            return
                        }

                        // An accepted tree is stored for pathToSelect and made persistable. The
                        // waiting TreeAccess callback then gets true and is cleared, so it fires
                        // only once.
                        val treeUri = data.data
                        FileUtils.storeTreeUri(this, pathToSelect, treeUri.toString())
                        val takeFlags: Int =
                            (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        applicationContext.contentResolver
                            .takePersistableUriPermission(treeUri!!, takeFlags)
                        TreeAccess.callback?.invoke(true)
                        TreeAccess.callback = null
                    } else {
                        StorageUtils.toast(
                            this, getString(
                                R.string.wrong_folder_selected,
                                FileUtils.getHumanReadablePath(this, pathToSelect)
                            ), 0
                        )

                        // A wrong tree reopens the picker with the same request code, starting at
                        // the expected folder where an initial URI is supported; this repeats
                        // until a fitting tree is picked or the user cancels.
                        val newIntent = Intent("android.intent.action.OPEN_DOCUMENT_TREE")
                        if (FileProviderSettings.supportsInitialUri()) {
                            newIntent.putExtra(
                                "android.provider.extra.INITIAL_URI",
                                FileUtils.getInitialTreeUri(this, pathToSelect)
                            )
                        }
                        try {
                            // A failure to start the picker is shown as an error toast.
                            startActivityForResult(newIntent, requestCode)
                        } catch (e: Exception) {
                            StorageUtils.showErrorToast(this, e)
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    companion object {
        @JvmField
        var allowRefresh = true

        @JvmField
        var pathToSelect = ""

        @JvmField
        var isProcessing = false
    }

    /**
     * Acts only when storage access is granted. When the directory fragment is first, the intent
     * goes to its handleIntent: after a pop and a 400 ms wait if away from home, otherwise at
     * once. When it is not first, the stack is popped and NewIntentCoroutine forwards the intent.
     * Every failure is swallowed.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent?) {
        // The import helpers read the activity's intent, so the new one replaces the launch intent.
        setIntent(intent)
        try {
            if (hasStoragePermission(this@MainActivity)) {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.size > 0 &&
                    navHostFragment.childFragmentManager.fragments[0] is DirectoryFragmentTwo
                ) {
                    // The destination listener set in onCreate keeps isAwayFromHome current.
                    if (BaseApplication.isAwayFromHome) {
                        // Handler() binds to the main looper here, since onNewIntent runs on the
                        // main thread.
                        Handler().postDelayed({
                            try {
                                navController.popBackStack(R.id.directoryFragment, false)
                                val directoryFragment =
                                    navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo
                                directoryFragment.handleIntent(intent!!)
                            } catch (_: Exception) {
                            }
                        }, 400L)
                    } else {
                        val directoryFragment =
                            navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo
                        directoryFragment.handleIntent(intent!!)
                    }
                } else {
                    // Unlike the delayed branch, the coroutine launches right after the pop, and
                    // it receives the nav host fragment rather than its child.
                    navController.popBackStack(R.id.directoryFragment, false)
                    GlobalScope.launch(
                        Dispatchers.Main + fileInfoListener,
                        block = NewIntentCoroutine(navHostFragment, intent)
                    )
                }
            }
        } catch (_: Exception) {
        }
        super.onNewIntent(intent)
    }

    var fileInfoListener = IntentHandlerCallback()

    /**
     * Handles only REQUEST_STORAGE_PERMISSION with results present. With both permissions granted
     * the browser is shown and reloaded; any denial shows the in-app request view, plus a settings
     * dialog once the system will no longer ask.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.isNotEmpty()) {
            // The indices follow the array in requestStoragePermission, write first and read
            // second, so the two must stay in step.
            val writePermission: Boolean = grantResults[0] == PackageManager.PERMISSION_GRANTED
            val readPermission: Boolean = grantResults[1] == PackageManager.PERMISSION_GRANTED

            if (writePermission && readPermission) {
                showPermissionGrantedUi()
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
                if (navHostFragment != null && navHostFragment.childFragmentManager.fragments.size > 0 &&
                    navHostFragment.childFragmentManager.fragments[0] is DirectoryFragmentTwo
                ) {
                    (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).loadDirectory(
                        (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).currentPath!!,
                        false,
                        false
                    )
                    (navHostFragment.childFragmentManager.fragments[0] as DirectoryFragmentTwo).onStoragePermissionGranted()
                    getViewModel().refreshData()
                }
            } else {
                val showRationale =
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                if (showRationale) {
                    // Permission denied, but the system may still ask again
                    showPermissionRequestView()
                } else {
                    // Permission denied with "don't ask again"
                    showPermissionRequestView()
                    val builder = AlertDialog.Builder(this)
                    with(builder)
                    {
                        setTitle("Permissions Required")
                        setMessage("You have forcefully denied some of the required permissions for this action. Please open settings, go to permissions and allow them.")
                        setPositiveButton(
                            "Settings",
                            PermissionSettingsClickListener(this@MainActivity, 1)
                        )
                        setNegativeButton("Cancel", NoOpClickListener.INSTANCE)
                        setCancelable(true)
                        create().show()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume schedules ResumeDelayedTask half a second later on the main thread.
        Handler().postDelayed(ResumeDelayedTask(), 500L)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super drops everything saved, fragment state included, so a recreated
        // activity gets an empty bundle.
        outState.clear()
    }

    /**
     * NONE skips synchronisation, so the view model must not be first requested from several
     * threads at once.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE, ViewModelInitializer(this))

    fun getViewModel(): MainViewModel {
        return viewModelLazy.value
    }

    @JvmField
    var consentManager: ConsentManager? = null

    // Action run when the interstitial is dismissed: 1 or 2 act on the operation dialog, 3 means none
    @JvmField
    var adsAction = 3

    /**
     * Caches findViewById results per id. Only views that were found are stored, so a missing id
     * is looked up again on each call.
     */
    var viewCache = HashMap<Int, View>()

    fun findViewCached(viewId: Int): View? {
        return viewCache[viewId] ?: run {
            val view: View? = findViewById(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
            view
        }
    }

    /**
     * Hands over a request view that is already inflated, so showPermissionRequestView does not
     * inflate the stub again.
     */
    fun setViewstub(mRemoveStub: View?) {
        permissionView = mRemoveStub
    }

    /**
     * "No" in the all-files dialog: the in-app request view takes the place of the browser.
     */
    fun onDialogConfirmed() {
        showPermissionRequestView()
    }

    /**
     * Like getCompressionLevel, these throw unless the visible fragment is a
     * NewCompressionFragment.
     */
    fun getStaticFormatIndex(): Int? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val frag = navHostFragment?.childFragmentManager?.fragments?.get(0) as NewCompressionFragment
        return frag.getStaticFormatIndex()
    }

    fun getArchiveFormatIndex(): Int? {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val frag = navHostFragment?.childFragmentManager?.fragments?.get(0) as NewCompressionFragment
        return frag.getArchiveFormatIndex()
    }
}
