package app.archive;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Shared stateless callback; any form error passed to onConsentFormDismissed is ignored.
 */
public final class NoOpCallback implements ConsentForm.OnConsentFormDismissedListener {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onConsentFormDismissed(FormError error) {
    }
}
