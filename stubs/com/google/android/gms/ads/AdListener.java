// Stand-in for Google Mobile Ads' AdListener (play-services-ads is served by no registry here).
package com.google.android.gms.ads;

/** Load events of a native ad request. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
