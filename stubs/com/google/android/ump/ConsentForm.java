// Stand-in for Google's User Messaging Platform ConsentForm (user-messaging-platform is served by no registry here).
package com.google.android.ump;

/** A consent form. No consent is needed here, so no form is ever shown. */
public interface ConsentForm {
    /** Told when the form closes (or when no form was needed); the error is null on success. */
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
