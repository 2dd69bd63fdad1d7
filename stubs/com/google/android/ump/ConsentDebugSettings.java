// Stand-in for Google's User Messaging Platform ConsentDebugSettings (user-messaging-platform is served by no registry here).
package com.google.android.ump;

import android.content.Context;

/** Debug settings of a consent request: the geography to act as if the device were in. */
public final class ConsentDebugSettings {
    private final int debugGeography;

    private ConsentDebugSettings(Builder builder) {
        this.debugGeography = builder.debugGeography;
    }

    public static final class Builder {
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(this);
        }
    }
}
