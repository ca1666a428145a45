/*
 * Load callback used by DetailInterstitialAd. On success it stores the ad, sets owner state to 2
 * and attaches a paid-event listener. On failure it clears the ad and resets state to 0. Both
 * outcomes are logged under slot 6.
 */
package app.ads;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class HomeAdLoadCallback extends InterstitialAdLoadCallback {


    public final DetailInterstitialAd owner;

    public HomeAdLoadCallback(DetailInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Resetting to 0 is what lets a later load call retry; nothing here retries automatically.
        owner.state = 0;
        owner.interstitialAd = null;
        AnalyticsReporter.logAdLoad(owner.adId, 6, 2, 1, loadAdError.getMessage(), owner.requestTime);
    }


    @Override
    public void onAdLoaded(InterstitialAd ad) {
        owner.state = 2;
        owner.interstitialAd = ad;
        // The paid listener is attached at load time, before the ad is ever shown.
        ad.setOnPaidEventListener(new OpenAdPaidListener(this));
        RequestManager.sendAdEventRequest("admob", 6, 1);
        AnalyticsReporter.logAdLoad(owner.adId, 6, 2, 0, null, owner.requestTime);
    }

}
