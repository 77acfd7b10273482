package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial. No ad loads here: it counts as loaded only when a
 * test's own call sets {@link #loaded}; showing it uses it up.
 */
public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdRequest request;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * This only clears loaded; the real ad shows full screen.
     */
    public void show() {
        loaded = false;
    }
}
