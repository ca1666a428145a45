package com.syriria.garrowavpn.home;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * The constructor fixes mode. The interstitial load callback's retry (mode 0) retries the ad fetch
 * and the app-open load callback's fallback (mode 1) retries the app-open fetch; both fetch
 * through the MainActivity target.
 */
public final class RetryAdLoadTask implements Runnable {
    public final Object target;
    public final int mode;

    public RetryAdLoadTask(MainActivity target, InterstitialAdLoadCallback owner) {
        this.mode = 0;
        this.target = target;
    }

    public RetryAdLoadTask(MainActivity target, AppOpenAd.AppOpenAdLoadCallback owner) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((MainActivity) this.target).fetchAd();
                break;
            default:
                ((MainActivity) this.target).fetchOpenAd();
                break;
        }
    }
}
