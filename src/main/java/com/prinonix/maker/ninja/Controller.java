/*
 * Sets up the process at startup: mobile ads, multidex, analytics and crash reporting. It also
 * creates the single AppOpenManager, kept in a static field that activities such as AdsActivity
 * use, and that field is null until onCreate runs.
 */
package com.prinonix.maker.ninja;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Controller extends Application {
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this);
        MultiDex.install(this);
        FirebaseAnalytics.getInstance(this);
        appOpenManager = new AppOpenManager(this);

        FirebaseCrashlytics.getInstance();
    }
}
