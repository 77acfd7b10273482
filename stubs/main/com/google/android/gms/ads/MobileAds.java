package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' initialisation: there is no ad network to start here. */
public class MobileAds {
    public static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
