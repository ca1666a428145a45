package com.syriria.garrowavpn.ui;

import android.app.Activity;
import android.os.Bundle;

import app.ads.OpenAdActivityCallback;
import app.ads.OpenAdFullScreenCallback;

import com.syriria.garrowavpn.ad.OpenAdManager;

/**
 * Shows the ad that OpenAdManager holds when the app comes back to the foreground; the ad's
 * callbacks finish it when the ad is dismissed or fails to show.
 */
public class OpenAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenAdManager manager = OpenAdManager.instance;
        // Without a manager, or with its ad already shown, there is nothing to show and the
        // activity closes at once.
        if (manager == null || manager.isShown) {
            finish();
        } else if (manager.appOpenAd != null) {
            manager.appOpenAd.setFullScreenContentCallback(new OpenAdFullScreenCallback(manager, this));
            manager.appOpenAd.show(this);
        } else if (manager.interstitialAd != null) {
            manager.interstitialAd.setFullScreenContentCallback(new OpenAdActivityCallback(manager, this));
            manager.interstitialAd.show(this);
        } else {
            finish();
        }
    }
}
