/*
 * Receives paid-event callbacks from a Google Mobile Ads interstitial or app-open ad and hands
 * each AdValue, with the MainActivity the handler was built with, to MainActivity.runSendAdValue.
 */
package com.syriria.garrowavpn.home;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Forwards paid ad value for MainActivity's splash ad. The constructor fixes mode: 0 for the
 * interstitial and 1 for the app-open ad.
 */
public final class OnPaidEventHandler implements OnPaidEventListener {
    public final int mode;
    public final Object target;

    public OnPaidEventHandler(MainActivity target, InterstitialAd ad) {
        this.mode = 0;
        this.target = target;
    }

    public OnPaidEventHandler(MainActivity target, AppOpenAd ad) {
        this.mode = 1;
        this.target = target;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        // Both branches make the same call, so mode does not change what is forwarded.
        switch (this.mode) {
            case 0:
                MainActivity.runSendAdValue((MainActivity) this.target, adValue);
                break;
            default:
                MainActivity.runSendAdValue((MainActivity) this.target, adValue);
                break;
        }
    }
}
