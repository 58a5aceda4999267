// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an ad service, not rebuilt here): only
// the members that bpprank calls. loadAd leaves it loaded and show uses it up; nothing is fetched
// or drawn.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Loaded at once; the real SDK loads asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }
}
