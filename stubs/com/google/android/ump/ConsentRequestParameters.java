// Stand-in for Google's User Messaging Platform ConsentRequestParameters (user-messaging-platform is served by no registry here).
package com.google.android.ump;

/** Parameters of a consent information update request. */
public final class ConsentRequestParameters {
    private final String adMobAppId;
    private final boolean tagForUnderAgeOfConsent;

    private ConsentRequestParameters(Builder builder) {
        this.adMobAppId = builder.adMobAppId;
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }

    public static final class Builder {
        private String adMobAppId;
        private boolean tagForUnderAgeOfConsent;

        public Builder() {
        }

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(this);
        }
    }
}
