/*
 * Resumes splash startup once the consent form closes, building the views before loading ads.
 */
package app.archive;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import fileextractor.unzip.archiver.rarfile.ui.Splash;

public final class SplashAdCallback implements ConsentForm.OnConsentFormDismissedListener {
    public final Splash splash;

    public SplashAdCallback(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        Splash activity = this.splash;
        activity.setupViews();
        activity.loadAds();
    }
}
