package com.syriria.garrowavpn.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.ads.AdLoadTask;
import app.ads.BaseAdManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.ui.OpenAdActivity;

/**
 * The ad shown when the user comes back to the app, config slot 1 (the splash's slot). It follows
 * the app's activities: when the last one stops it loads an ad, and when one starts again it shows
 * the loaded ad in OpenAdActivity. The callbacks in app.ads write its fields.
 */
public class OpenAdManager extends BaseAdManager implements Application.ActivityLifecycleCallbacks {
    /** A loaded app open ad is shown only within four hours of loading. */
    private static final long AD_LIFETIME_MILLIS = 4 * 60 * 60 * 1000L;

    /**
     * The most recently constructed manager; the constructor sets it.
     */
    public static OpenAdManager instance;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AdsModel adModel;
    public AdRequest adRequest;
    public AppOpenAd appOpenAd;
    public InterstitialAd interstitialAd;
    public long loadTime;
    public boolean isShown = false;

    // 0 = idle, 1 = loading, 2 = loaded
    public int state = 0;

    private int startedActivities;
    private boolean wasInBackground;

    public OpenAdManager(Application application) {
        this.context = application;
        instance = this;
        // Registered on the application, so every activity start and stop in the app reaches this
        // manager.
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean isAdAvailable() {
        if (appOpenAd != null) {
            // An app open ad loaded more than four hours ago counts as unavailable, for example
            // one loaded 4 h 1 min ago.
            return System.currentTimeMillis() - loadTime < AD_LIFETIME_MILLIS;
        }
        // Interstitials have no age limit here.
        return interstitialAd != null;
    }

    /** Starts one load from config slot 1 unless a load is running or an ad is held or shown. */
    public void loadNext() {
        if (state != 0 || isShown || isAdAvailable()) return;
        AdsModel ad = App.instance.appConfig.adsById.get(Constant.OPEN_INTER_PLACE);
        // No config for the slot, or no ad id, means nothing is loaded.
        if (ad == null || ad.getAdId() == null) return;

        adModel = ad;
        // Drops an expired app open ad before its replacement loads.
        appOpenAd = null;
        adRequest = new AdRequest.Builder().build();
        state = 1;
        requestTime = System.currentTimeMillis();
        // As on the splash, ad type 0 is an app open ad and any other an interstitial;
        // AdLoadTask's type 0 loads the interstitial.
        handler.post(new AdLoadTask(this, ad.getAdType() == 0 ? 1 : 0));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the first started activity (count 0 to 1) counts as returning to the foreground.
        if (startedActivities++ != 0) return;
        App.inForeground = true;
        // The launcher's splash shows its own ad.
        Intent intent = activity.getIntent();
        boolean launcher = intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER);
        // No ad on first launch: wasInBackground becomes true only after the app has gone to the
        // background.
        if (!wasInBackground || launcher || activity instanceof OpenAdActivity) return;
        if (isAdAvailable() && !isShown) {
            // Started from the returning activity. OpenAdActivity's own start returned above, so
            // it does not trigger itself.
            activity.startActivity(new Intent(activity, OpenAdActivity.class));
        } else {
            loadNext();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count back at 0 means the last started activity has stopped.
        if (--startedActivities != 0) return;
        App.inForeground = false;
        wasInBackground = true;
        // Loads while in the background, so an ad can be ready on return.
        loadNext();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
