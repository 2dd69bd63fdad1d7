package app.archive;

import consent.AdConsent;
import consent.LoadAdError2;

import fileextractor.unzip.archiver.rarfile.ui.Splash;

public final class SplashAdCallback implements AdConsent.AdLoadCallback {
    public final Splash splash;

    public SplashAdCallback(Splash splash) {
        this.splash = splash;
    }

    /**
     * Runs whether or not the load failed, so the splash still continues; views are set up before
     * ads are loaded.
     */
    @Override
    public final void onComplete(LoadAdError2 error) {
        Splash activity = this.splash;
        activity.setupViews();
        activity.loadAds();
    }
}
