/*
 * Loads and shows one app-open ad for the process and moves the user from AdsActivity to Welcome
 * once the ad ends or cannot appear. Activity lifecycle callbacks track the last started or
 * resumed activity, and the ad is shown over it. At most one loaded ad is held, and it stays
 * usable for four hours. setAdsActivity sets pendingShow and either shows a ready ad or starts a
 * load, and a load that finishes while the show is still pending shows the ad. Once an ad is on
 * screen, showOnResume and pendingShow go false, so later loads only keep the ad for later.
 */
package com.prinonix.maker.ninja;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private AppOpenAd appOpenAd;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Static, so every instance shares it; it becomes true when an ad appears and false when that
     * ad is dismissed.
     */
    private static boolean isShowingAd=false;
    private final Controller controller;
    private long loadTimeMillis;
    private boolean showOnResume;
    private boolean pendingShow;
    private AdsActivity adsActivity;
    public AppOpenManager(Controller controller) {
        this.appOpenAd = null;
        this.loadTimeMillis = 0;
        this.showOnResume=true;
        this.pendingShow=false;
        this.controller=controller;
        // Registering with the application sends every activity's lifecycle here, and the process
        // lifecycle observer routes ON_START to onStart.
        this.controller.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
        Log.d("AppOpenManager", "onStart");
    }

    private AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }


    public void loadAd(){
        // An ad older than four hours counts as unavailable here, so a new load replaces it.
        if(isAdAvailable()) return;
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                // No ad will come, so a waiting AdsActivity goes on to Welcome; without a network
                // it does so by itself.
                if(pendingShow && adsActivity != null && AdsActivity.isNetworkAvailable(adsActivity)){
                    adsActivity.goToWelcomeAfterDismiss();
                }
            }
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd=ad;
                // Records the load time for the four-hour freshness check.
                loadTimeMillis = (new Date()).getTime();
                // Shows at once only while AdsActivity is waiting and no ad has yet appeared from
                // this manager.
                if(showOnResume && pendingShow){
                    showAdIfAvailable();
                }
            }
        };

        AdRequest request = buildAdRequest();
        AppOpenAd.load(this.controller, "ca-app-pub-0000000000000000/0000000000",
                request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, this.loadCallback);

    }


    /**
     * Example: an ad loaded 3.5 h ago gives 12,600,000 ms, below 4 × 3,600,000 = 14,400,000, so it
     * is fresh; at exactly 4 h it is not, because the comparison is strict.
     */
    private boolean isAdFresh(long hours){
        long dateDifference = (new Date()).getTime() - this.loadTimeMillis;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }


    public boolean isAdAvailable() {
        return (this.appOpenAd != null &&  this.isAdFresh(4));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference on any destroy, even of an activity that is not the current one;
        // the next start or resume sets it again.
        currentActivity = null;
    }
    @Override
    public void onActivityPaused(Activity activity) {

    }
    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {

    }

    public void setAdsActivity(AdsActivity activity){
        this.pendingShow =true;
        this.adsActivity=activity;
        if(this.showOnResume && this.pendingShow)
            showAdIfAvailable();
    }
    /**
     * Shows only when no ad is on screen and a fresh ad is held; otherwise it starts a load, and
     * that load calls back here while showOnResume and pendingShow both hold.
     */
    public void showAdIfAvailable() {

        if(!isShowingAd && isAdAvailable()){
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Dropping the shown ad makes isAdAvailable false, so the next show attempt
                    // loads a new ad.
                    appOpenAd=null;
                    isShowingAd=false;
                    if(adsActivity != null){
                        adsActivity.goToWelcome();
                    }
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    if(adsActivity != null){
                        adsActivity.goToWelcomeAfterDismiss();
                    }
                }
                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd=true;
                    showOnResume=false;
                    pendingShow=false;
                    if(adsActivity != null){
                        adsActivity.dismissProgressDialog();
                    }
                }
            };

            this.appOpenAd.show(currentActivity);
            this.appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);

        }
        else{
            Log.d("AppOpenManager", "Can not show ad.");
            loadAd();
        }
    }

}
