/*
 * Loads and shows one Google Mobile Ads interstitial, keeping the loaded ad in a mutable field
 * that the load listeners fill and the show path clears. The static load stores the caller's
 * callback and ad unit id on the helper, then starts a load whose InterstitialAdLoadListener
 * writes the ad back into interstitialAd. showAd shows the stored ad and attaches a full-screen
 * callback that clears the field and, when asked, reloads with the stored unit id through
 * ReloadAdLoadCallback. showAd has something to show only after a load has reported onAdLoaded;
 * otherwise it reports a dismissal at once.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

public final class InterstitialAdHelper {
    public final Activity activity;
    /**
     * Null until a load succeeds, and set back to null when a load fails or the ad is shown or
     * dismissed.
     */
    public InterstitialAd interstitialAd;
    public InterstitialCallback callback;
    public String adUnitId;

    public interface InterstitialCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailed(String error);

        void onAdShown();

        void onAdDismissed();
    }

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
        // Starts empty; load replaces it, and the reload after dismissal reads whatever value load
        // stored last.
        adUnitId = "";
    }

    public static void load(InterstitialAdHelper helper, String adUnitId, InterstitialCallback callback) {
        helper.callback = callback;
        AdRequest adRequest = new AdRequest.Builder().build();
        // Kept on the helper so the reload started from onAdDismissedFullScreenContent reuses the
        // same unit id.
        helper.adUnitId = adUnitId;
        InterstitialAd.load(helper.activity, adUnitId, adRequest, new InterstitialAdLoadListener(helper));
    }

    public final void showAd(boolean reload) {
        InterstitialAd ad = interstitialAd;
        if (ad != null) {
            ad.show(activity);
            // The callback goes on whatever the field holds after show returns; if the field is
            // null by then, no callback is attached.
            InterstitialAd ad2 = interstitialAd;
            if (ad2 != null) {
                ad2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public final void onAdDismissedFullScreenContent() {
                        InterstitialAdHelper.InterstitialCallback callback = InterstitialAdHelper.this.callback;
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                        // Cleared so a later showAd without a new successful load takes the no-ad
                        // branch.
                        interstitialAd = null;
                        if (reload) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            InterstitialAdHelper helper = InterstitialAdHelper.this;
                            InterstitialAd.load(helper.activity, helper.adUnitId, adRequest, new ReloadAdLoadCallback(helper));
                        }
                    }

                    @Override
                    public final void onAdFailedToShowFullScreenContent(AdError adError) {
                        InterstitialAdHelper.InterstitialCallback callback = InterstitialAdHelper.this.callback;
                        if (callback != null) {
                            String message = adError.getMessage();
                            // Throws NullPointerException if the SDK gives no message, so the
                            // callback never receives null here.
                            Objects.requireNonNull(message);
                            callback.onAdFailed(message);
                        }
                    }

                    @Override
                    public final void onAdShowedFullScreenContent() {
                        InterstitialAdHelper helper = InterstitialAdHelper.this;
                        // Cleared as soon as the ad appears, so a second showAd call cannot show
                        // the same ad again.
                        helper.interstitialAd = null;
                        InterstitialAdHelper.InterstitialCallback callback = helper.callback;
                        if (callback != null) {
                            callback.onAdShown();
                        }
                    }
                });
            }
        } else {
            // With no ad loaded, the caller is told the ad was dismissed, so its flow continues as
            // if an ad had closed.
            InterstitialCallback callback = this.callback;
            if (callback != null) {
                callback.onAdDismissed();
            }
        }
    }
}
