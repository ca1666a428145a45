/*
 * Load callback for ReserveInterstitialAd. A loaded ad is stored with state 2 and given a
 * paid-event listener. A failure clears the ad and resets state to 0. Both outcomes are logged
 * under slot 7.
 */
package app.ads;

import com.syriria.garrowavpn.http.RequestManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.valtavia.AnalyticsReporter;

public class ReserveAdLoadCallback extends InterstitialAdLoadCallback {

    public final ReserveInterstitialAd owner;

    public ReserveAdLoadCallback(ReserveInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // State 0 lets the next ReserveInterstitialAd.load call retry; nothing here retries
        // automatically.
        owner.state = 0;
        owner.interstitialAd = null;
        AnalyticsReporter.logAdLoad(owner.adId, 7, 2, 1, loadAdError.getMessage(), owner.requestTime);

    }


    @Override
    public void onAdLoaded(InterstitialAd ad) {
        
        owner.state = 2;
        owner.interstitialAd = ad;
        // The paid listener is attached at load time, before the ad is ever shown.
        ad.setOnPaidEventListener(new OpenAdPaidListener(this));
        RequestManager.sendAdEventRequest("admob", 7, 1);
        AnalyticsReporter.logAdLoad(owner.adId, 7, 2, 0, null, owner.requestTime);
    }

}
