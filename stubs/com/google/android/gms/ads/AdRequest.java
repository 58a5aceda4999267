// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not rebuilt here): only the
// members that bpprank calls. No request is ever sent.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores the ID, unlike the real builder, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
