/*
 * Full-screen callback for the app-open ad that OpenAdManager shows in OpenAdActivity. It follows
 * OpenAdActivityCallback but clears appOpenAd instead of interstitialAd and logs with the model's
 * ad type. Dismissal asks for the next ad and finishes the activity, while a failed show only
 * finishes it.
 */
package app.ads;

import com.syriria.garrowavpn.ad.OpenAdManager;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.OpenAdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.valtavia.AnalyticsReporter;

public class OpenAdFullScreenCallback extends FullScreenContentCallback {

    public final OpenAdManager manager;
    public final OpenAdActivity activity;

    public OpenAdFullScreenCallback(OpenAdManager manager, OpenAdActivity activity) {
        this.manager = manager;
        this.activity = activity;

    }

    @Override
    public void onAdClicked() {
        AnalyticsReporter.logAdClick(manager.adModel.getAdId(), 1, manager.adModel.getAdType(), manager.showTime);
        RequestManager.sendAdEventRequest("admob", 1, 3);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        try {
            // The fields are cleared before loadNext, so the next load does not find this spent ad
            // still stored.
            manager.appOpenAd = null;
            manager.state = 0;
            manager.isShown = false;

            manager.loadNext();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        try {
            manager.state = 0;
            manager.isShown = false;
            manager.appOpenAd = null;

            // A failed show is logged with the manager's requestTime, the same timestamp the load
            // logs use.
            AnalyticsReporter.logAdShow(manager.adModel.getAdId(), 1, manager.adModel.getAdType(), 1, adError.getMessage(), manager.requestTime);
            activity.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdImpression() {

        try {
            // The listener goes on whatever appOpenAd the manager holds now. If that has already
            // been cleared to null, the exception is caught and printed.
            manager.appOpenAd.setOnPaidEventListener(new OpenAdPaidListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        manager.state = 0;
        manager.isShown = true;
        // showTime is stamped here and read by onAdClicked when it logs a click.
        manager.showTime = System.currentTimeMillis();

        AnalyticsReporter.logAdShow(manager.adModel.getAdId(), 1, manager.adModel.getAdType(), 0, null, manager.requestTime);
        RequestManager.sendAdEventRequest("admob", 1, 2);
    }

}
