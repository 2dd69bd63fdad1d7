// Stand-in for Google Mobile Ads' FullScreenContentCallback (play-services-ads is served by no registry here).
package com.google.android.gms.ads;

/** Events of a full-screen ad; none fires here, as no full-screen ad is ever loaded. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
