package ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Holds the activity that asks for consent and the consent information the update request and
 * the form run on.
 */
public final class ConsentManager {
    public final Activity activity;
    public final ConsentInformation consentInformation;

    public interface Callback {
        void onConsentInfoUpdateSuccess();
    }

    public interface ConsentListener {
        void onComplete();
    }

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }
}
