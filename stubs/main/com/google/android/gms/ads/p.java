package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' initialisation: there is no ad network to start here. */
public class p {
    public static boolean initialized;

    /** Initialises the ad SDK. */
    public static void a(Context context) {
        initialized = true;
    }
}
