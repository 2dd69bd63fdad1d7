// Stand-in for Google Mobile Ads' AdError (play-services-ads is served by no registry here).
package com.google.android.gms.ads;

/** Why an ad could not be loaded or shown. */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
