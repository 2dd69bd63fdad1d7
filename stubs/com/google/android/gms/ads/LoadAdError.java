// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is served by no registry here).
package com.google.android.gms.ads;

/** Why an ad load failed; every load here fails with one, as no ad ever fills. */
public final class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
