// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics is served by no registry here).
package com.google.firebase.analytics;

import android.content.Context;

/** Analytics of this process; the app only obtains it and logs nothing, so nothing is sent. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
