// Stand-in for Google Mobile Ads' NativeAd (play-services-ads is served by no registry here).
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** A loaded native ad and its assets. None is ever made here, since no ad fills. */
public abstract class NativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract void destroy();

    /** An image asset of a native ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** Receives a native ad once it has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
