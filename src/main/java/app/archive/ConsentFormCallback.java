/*
 * Handles the consent-information update for MainActivity. On success, if the stored consent does
 * not yet allow ads, it asks UserMessagingPlatform to load and show the consent form when
 * required, with NoOpCallback as the dismissal listener.
 */
package app.archive;

import ads.ConsentManager;

import com.google.android.ump.UserMessagingPlatform;

import fileextractor.unzip.archiver.rarfile.ui.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormCallback implements ConsentManager.Callback, ConsentManager.ConsentListener {
    public final MainActivity activity;

    public ConsentFormCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        ConsentManager consentManager = this.activity.consentManager;
        Intrinsics.checkNotNull(consentManager);
        // The form is requested only when ads cannot be requested yet; otherwise nothing happens.
        if (!consentManager.consentInformation.canRequestAds()) {
            MainActivity mainActivity = this.activity;
            if (mainActivity.consentManager != null) {
                NoOpCallback noOpCallback = NoOpCallback.INSTANCE;
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(mainActivity, noOpCallback);
            }
        }
    }

    /**
     * A failed consent update ends here; nothing more is needed, ads stay as the last stored
     * consent allows.
     */
    @Override
    public final void onComplete() {
    }
}
