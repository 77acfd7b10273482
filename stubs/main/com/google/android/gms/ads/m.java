package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' interstitial as the app calls it here: c(request) loads. */
public class m extends InterstitialAd {

    public m(Context context) {
        super(context);
    }

    /** Loads, as loadAd. */
    public void c(AdRequest request) {
        loadAd(request);
    }
}
