// Stand-in for Google Mobile Ads' NativeAdOptions (play-services-ads is served by no registry here).
package com.google.android.gms.ads.nativead;

/** Options of a native ad request; the app sets none. */
public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        public Builder() {
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
