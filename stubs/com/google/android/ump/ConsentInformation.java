// Stand-in for Google's User Messaging Platform ConsentInformation (user-messaging-platform is served by no registry here).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The device's consent state. No consent is needed here: an update request succeeds on the main
 * thread, and from then on ads may be requested.
 */
public final class ConsentInformation {
    private volatile boolean updated;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    /** False until a consent information update has succeeded; then true, as no consent is needed. */
    public boolean canRequestAds() {
        return updated;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
