package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for Google Mobile Ads' app-open ad. No ad loads here: a load request waits in
 * {@link #pendingLoad} until a test's own call answers it, and the ad's screen is not drawn:
 * showing only records the activity, and the test's own calls of the callback tell the app that
 * the ad was shown, closed or failed to show.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static AppOpenAdLoadCallback pendingLoad;
    public FullScreenContentCallback callback;
    public Activity shownOn;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        // Only the last load's callback is kept; the real ad answers each load.
        pendingLoad = loadCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        shownOn = activity;
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
        }

        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }
    }
}
