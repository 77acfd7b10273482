package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' interstitial, under the names the app calls. No ad loads here:
 * it counts as loaded only when a test's own call sets {@link #loaded}; showing it uses it up.
 */
public class InterstitialAd {
    public final Context context;
    public String adUnitId;
    public AdRequest request;
    public boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void f(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void i() {
        loaded = false;
    }
}
