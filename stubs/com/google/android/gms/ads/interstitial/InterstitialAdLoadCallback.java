// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (play-services-ads is served by no registry here).
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/** Result of InterstitialAd.load. */
public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
