/*
 * Load callback for the interstitial path of AdLoadTask (type 0). It stores a loaded ad with state
 * 2, or clears it with state 0, in OpenAdManager. Each outcome is logged under slot 1 with type 2.
 */
package app.ads;

import com.syriria.garrowavpn.ad.OpenAdManager;
import com.syriria.garrowavpn.http.RequestManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.valtavia.AnalyticsReporter;

public class OpenAdInterstitialCallback extends InterstitialAdLoadCallback {

    public final OpenAdManager manager;

    public OpenAdInterstitialCallback(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            // Resetting to 0 matches AdLoadTask's catch, so synchronous and asynchronous load
            // failures leave the same state.
            manager.state = 0;
            manager.interstitialAd = null;
            AnalyticsReporter.logAdLoad(manager.adModel.getAdId(), 1, 2, 1, loadAdError.getMessage(), manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {

        try {
            // State 2 marks a loaded ad. The event code 1 sent next is the same code the other
            // load callbacks send on a successful load.
            manager.state = 2;
            manager.interstitialAd = ad;
            RequestManager.sendAdEventRequest("admob", 1, 1);
            AnalyticsReporter.logAdLoad(manager.adModel.getAdId(), 1, 2, 0, null, manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
