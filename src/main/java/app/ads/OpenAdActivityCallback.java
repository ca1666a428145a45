/*
 * Full-screen callback for an interstitial that OpenAdManager shows inside OpenAdActivity, logging
 * clicks and shows under slot 1. On dismissal or a failed show it clears the manager's
 * interstitial, state and isShown, then finishes the activity. Each state-changing handler catches
 * exceptions, so a failure in logging or finishing is only printed.
 */
package app.ads;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.ad.OpenAdManager;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.OpenAdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class OpenAdActivityCallback extends FullScreenContentCallback {
    public final OpenAdManager manager;
    public final OpenAdActivity activity;

    public OpenAdActivityCallback(OpenAdManager manager, OpenAdActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }


    @Override
    public void onAdClicked() {
        AnalyticsReporter.logAdClick(manager.adModel.getAdId(), 1, 2, manager.showTime);
        RequestManager.sendAdEventRequest("admob", 1, 3);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Only dismissal asks the manager for the next ad; a failed show just finishes the
        // activity.
        try {
            manager.state = 0;
            manager.isShown = false;
            manager.interstitialAd = null;

            // loadNext runs before finish, so the next request starts while this activity is still
            // alive.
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
            manager.interstitialAd = null;

            // The ad type is fixed to 2 here, whereas the app-open callbacks pass
            // adModel.getAdType().
            AnalyticsReporter.logAdShow(manager.adModel.getAdId(), 1, 2, 1, adError.getMessage(), manager.requestTime);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdImpression() {
        try {

            manager.handler.post(() -> {
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        try {
            // showTime is stamped here and read by onAdClicked when it logs a click.
            manager.state = 0;
            manager.showTime = System.currentTimeMillis();
            manager.isShown = true;

            AnalyticsReporter.logAdShow(manager.adModel.getAdId(), 1, 2, 0, null, manager.requestTime);
            RequestManager.sendAdEventRequest("admob", 1, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
