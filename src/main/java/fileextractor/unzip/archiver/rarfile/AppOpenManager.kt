/*
 * Keeps one app open ad loaded and shows it when the app returns to the foreground. The
 * constructor registers for activity callbacks, which record the current activity, and for process
 * lifecycle events, whose ON_START schedules showAdIfAvailable 200 ms later. showAdIfAvailable
 * shows the ad on the current activity when it is loaded, under four hours old and no ad is
 * showing, then flags the visible fragment; otherwise it calls loadAd. The flags in the companion
 * object are shared with other classes and decide whether a show is attempted.
 */
package fileextractor.unzip.archiver.rarfile

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import fileextractor.unzip.archiver.rarfile.ui.MainActivity
import fileextractor.unzip.archiver.rarfile.ui.Splash
import fileextractor.unzip.archiver.rarfile.ui.fragments.DocumentsReaderFragment
import fileextractor.unzip.archiver.rarfile.ui.fragments.FilterFragment

import java.util.Date

class AppOpenManager(myApplication: Application) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var currentActivity: Activity? = null
    var loadTime: Long = 0
    val application: Application
    var isLoading = false
    var shouldLoad = false

    init {
        this.application = myApplication
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // Both flags start true, so loadAd's test !isLoading || shouldLoad lets the first request
        // through. After that, shouldLoad stays false and isLoading blocks new requests until a
        // load callback clears it.
        isLoading = true
        shouldLoad = true
    }

    /**
     * Requests a new app open ad unless one is still available.
     */
    fun loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return
        }
        // A new callback replaces the old one on every call past the availability check, even when
        // the request below is skipped.
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // A failed load clears isLoading so the next loadAd call can request again;
                // appOpenAd stays as it was.
                isLoading = false
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                this@AppOpenManager.isLoading = false
                this@AppOpenManager.appOpenAd = ad
                loadTime = Date().time
            }
        }
        if (!isLoading || shouldLoad) {
            val request: AdRequest = AdRequest.Builder().build()
            AppOpenAd.load(
                application, application.getString(R.string.Appopen_Ad_Arch), request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!
            )
            try {
                isLoading = true
                shouldLoad = false
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Check if ad is available and was loaded in the last four hours.
     */
    fun isAdAvailable(): Boolean {
        // Four hours is 4 * 60 * 60 * 1000 = 14,400,000 ms: an ad loaded 3 hours ago counts, one
        // loaded 5 hours ago is kept but treated as absent, so loadAd requests another.
        return appOpenAd != null && (Date().time - loadTime < 4L * 60 * 60 * 1000)
    }

    fun showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        if (!isShowingAd && isAdAvailable()) {
            if (currentActivity != null) {
                // On the Splash activity, the pending flag is cleared and the method returns
                // without showing or loading.
                if (currentActivity is Splash) {
                    isAppOpenPending = false
                    return
                }
                val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() { // Set the reference to null so isAdAvailable() returns false.
                        isAppOpenPending = false
                        appOpenAd = null
                        isShowingAd = false
                        // isAdAvailable is now false, so this reload passes its check; the request
                        // itself still depends on isLoading and shouldLoad.
                        loadAd()
                    }

                    // A failed show leaves appOpenAd set and isAppOpenPending unchanged, so the
                    // same ad can be tried on the next foreground start.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {}
                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                    }
                }
                appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
                if (appOpenAd != null) {
                    appOpenAd!!.show(
                        currentActivity!!
                    )
                }
                try {
                    // Right after show() is called, the first child of the nav host fragment is
                    // checked: a FilterFragment gets showBackPressAd set to true, and a
                    // DocumentsReaderFragment gets navigateUpOnBack set to true.
                    if (currentActivity is MainActivity) {
                        val navHostFragment: Fragment = (currentActivity as MainActivity?)!!.supportFragmentManager
                            .findFragmentById(R.id.nav_host_fragment)!!
                        val filterFragment: Fragment? = navHostFragment.childFragmentManager?.fragments?.get(0)
                        if (filterFragment is FilterFragment) {
                            val filerNavHostFragment: Fragment = (currentActivity as MainActivity?)!!.supportFragmentManager
                                .findFragmentById(R.id.nav_host_fragment)!!
                            val filterFragment1: Fragment? = filerNavHostFragment.childFragmentManager?.fragments?.get(0)
                            (filterFragment1 as FilterFragment).showBackPressAd = true
                        }
                    }
                    if (currentActivity is MainActivity) {
                        val navHostFragment: Fragment = (currentActivity as MainActivity?)!!.supportFragmentManager
                            .findFragmentById(R.id.nav_host_fragment)!!
                        val documentsReaderFragment: Fragment? = navHostFragment.childFragmentManager?.fragments?.get(0)
                        if (documentsReaderFragment is DocumentsReaderFragment) {
                            val filerNavHostFragment: Fragment = (currentActivity as MainActivity?)!!.supportFragmentManager
                                .findFragmentById(R.id.nav_host_fragment)!!
                            val filterFragment1: Fragment? = filerNavHostFragment.childFragmentManager?.fragments?.get(0)
                            (filterFragment1 as DocumentsReaderFragment).navigateUpOnBack = true
                        }
                    }
                } catch (e: Exception) {
                    // A missing nav host or an empty child list throws here; the method then
                    // returns with isAppOpenPending left as it was.
                    return
                }
                return
            }
        }
        isAppOpenPending = false
        loadAd()
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    /**
     * Destroying any activity forgets the current one; only MainActivity also drops the loaded ad.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            appOpenAd = null
        }
        currentActivity = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        if (!isAdDisabled) {
            // isAppOpenPending is set even when isSplashSkipped prevents the delayed show below.
            isAppOpenPending = true
            if (application != null && !isSplashSkipped) {
                // Handler() binds to the looper of the thread delivering ON_START, and the show
                // runs on it 200 ms later.
                Handler().postDelayed({
                    showAdIfAvailable()
                }, 200)
            }
        }
    }

    companion object {
        var isShowingAd = false
        var isSplashSkipped = false
        var isAppOpenPending = false
        @JvmField
        var isAdDisabled = false
    }
}
