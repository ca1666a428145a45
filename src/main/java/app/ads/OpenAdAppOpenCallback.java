/*
 * Load callback for app-open ads started by AdLoadTask. On success it stores the ad, its load time
 * and state 2 in OpenAdManager. On failure it clears appOpenAd and resets state to 0. Both
 * outcomes are logged under slot 1 with the model's ad type.
 */
package app.ads;

import com.syriria.garrowavpn.ad.OpenAdManager;
import com.syriria.garrowavpn.http.RequestManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.valtavia.AnalyticsReporter;

public class OpenAdAppOpenCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final OpenAdManager manager;

    public OpenAdAppOpenCallback(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        try {
            manager.state = 0;
            manager.appOpenAd = null;

            AnalyticsReporter.logAdLoad(manager.adModel.getAdId(), 1, manager.adModel.getAdType(), 1, loadAdError.getMessage(), manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {

        try {
            // loadTime marks when the ad arrived, separately from the manager's requestTime, which
            // the logs use for when the request began.
            manager.loadTime = System.currentTimeMillis();


            // The ad is stored before state becomes 2, so the ad is already in place when state
            // reads 2.
            manager.appOpenAd = ad;
            manager.state = 2;

            RequestManager.sendAdEventRequest("admob", 1, 1);
            AnalyticsReporter.logAdLoad(manager.adModel.getAdId(), 1, manager.adModel.getAdType(), 0, null, manager.requestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
