/*
 * Serves as the listener for two flows, casting first and second to the types each callback
 * expects. Consent updates expect two Splash objects, and loaded ads expect a native ad loader
 * with its listener. A pair built for one flow throws ClassCastException if used for the other.
 */
package app.callbacks;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.ConsentInformation;

import ads.NativeAdLoader;
import fileextractor.unzip.archiver.rarfile.ui.Splash;
import tasks.PostedTask;

public final class StatementBinder implements NativeAd.OnNativeAdLoadedListener, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final Object first;
    public final Object second;

    public StatementBinder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        final Splash splash = (Splash) this.first;
        final Splash act = (Splash) this.second;
        int flag = Splash.INITIAL_FLAG;
        ConsentInformation consentState = splash.getConsentInformation();
        Boolean canRequest = consentState != null ? Boolean.valueOf(consentState.canRequestAds()) : null;
        // Unboxing throws when the consent state is missing.
        if (canRequest) {
            splash.setupViews();
            splash.loadAds();
        } else {
            // When ads cannot be requested, a PostedTask with code 2 is posted to the main looper
            // to run after 3000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new PostedTask(act, splash, 2), 3000L);
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdLoader nativeAdLoader = (NativeAdLoader) this.first;
        NativeAdLoader.NativeAdListener onAdListener = (NativeAdLoader.NativeAdListener) this.second;
        // An ad that arrives after the activity is destroyed is destroyed and never stored or
        // passed on. Otherwise it is stored before the listener is told.
        if (nativeAdLoader.activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        nativeAdLoader.nativeAd = nativeAd;
        onAdListener.onLoaded(nativeAd);
    }
}
