/*
 * Receives the result of the load started by InterstitialAdHelper.load, storing the ad on the
 * helper on success and clearing it on failure before notifying the helper's callback.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialAdLoadListener extends InterstitialAdLoadCallback {
    public final InterstitialAdHelper manager;

    public InterstitialAdLoadListener(InterstitialAdHelper helper) {
        this.manager = helper;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdHelper helper = this.manager;
        // Stored before the callback runs, so a callback that calls showAd straight away finds the
        // ad.
        helper.interstitialAd = interstitialAd;
        InterstitialAdHelper.InterstitialCallback callback = helper.callback;
        if (callback != null) {
            callback.onAdLoaded(interstitialAd);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialAdHelper helper = this.manager;
        // Clearing here makes showAd report a dismissal instead of showing an ad from an earlier
        // load.
        helper.interstitialAd = null;
        InterstitialAdHelper.InterstitialCallback callback = helper.callback;
        if (callback != null) {
            String message = loadAdError.getMessage();
            callback.onAdFailed(message);
        }
    }
}
