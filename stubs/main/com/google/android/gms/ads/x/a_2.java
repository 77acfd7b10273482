package com.google.android.gms.ads.x;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;

/**
 * Stand-in for Google Mobile Ads' app-open ad, under the names the app calls. No ad loads here: a
 * load request waits in {@link #pendingLoad} until a test's own call answers it, and the ad's
 * screen is not drawn: showing only records the activity, and the test's own calls of the
 * callback tell the app that the ad was shown, closed or failed to show.
 */
public class a_2 {
    public static a_3 pendingLoad;
    public l callback;
    public Activity shownOn;

    /** Requests an app-open ad. */
    public static void a(Context context, String adUnitId, AdRequest request, int orientation, a_3 loadCallback) {
        pendingLoad = loadCallback;
    }

    /** Sets the full-screen content callback. */
    public void b(l callback) {
        this.callback = callback;
    }

    /** Shows the ad over the activity. */
    public void c(Activity activity) {
        shownOn = activity;
    }

    /** The load callback: a(error) failed, b(ad) loaded. */
    public abstract static class a_3 {
        public void a(n loadAdError) {
        }

        public void b(a_2 ad) {
        }
    }
}
