package listeners

import ads.ConsentManager
import com.google.android.ump.ConsentInformation

/** Hands a successful consent-information update on to the consent manager's callback. */
class ConsentUpdateSuccessListener(
    private val consentManager: ConsentManager,
    private val callback: ConsentManager.Callback
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        callback.onConsentInfoUpdateSuccess()
    }
}
