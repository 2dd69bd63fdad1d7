/*
 * Handles the result of the reload that showAd starts after a dismissal, in the same way as the
 * first load: the ad is stored on the helper and passed on when it loads, and the field is cleared
 * and the message passed on when it fails.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class ReloadAdLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdHelper helper;

    public ReloadAdLoadCallback(InterstitialAdHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        InterstitialAdHelper helper = this.helper;
        // Once stored, the next showAd shows this reloaded ad.
        helper.interstitialAd = interstitialAd;
        InterstitialAdHelper.InterstitialCallback callback = helper.callback;
        if (callback != null) {
            callback.onAdLoaded(interstitialAd);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        InterstitialAdHelper helper = this.helper;
        // After a failed reload, showAd takes its no-ad branch until another load succeeds.
        helper.interstitialAd = null;
        InterstitialAdHelper.InterstitialCallback callback = helper.callback;
        if (callback != null) {
            String message = loadAdError.getMessage();
            callback.onAdFailed(message);
        }
    }
}
