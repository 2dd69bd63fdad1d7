// Stand-in for Google Mobile Ads' AdRequest (play-services-ads is served by no registry here).
package com.google.android.gms.ads;

/** An ad request. It carries nothing, since no ad is ever requested from a server. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
