/*
 * Full-screen callback for the reserve interstitial on the detail screen, reported under slot 7.
 * Dismissal clears the owner's ad and state, starts the next reserve load, then tells
 * GarrowDetailActivity through onReserveAdClosed. A failed show clears the fields and notifies the
 * activity without reloading.
 */
package app.ads;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class ReserveAdCallback extends FullScreenContentCallback {

    public final ReserveInterstitialAd owner;
    public final GarrowDetailActivity activity;

    public ReserveAdCallback(ReserveInterstitialAd owner, GarrowDetailActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }


    @Override
    public void onAdClicked() {
        // Called when a click is recorded for an ad.
        AnalyticsReporter.logAdClick(owner.adId, 7, 2, owner.showTime);
        RequestManager.sendAdEventRequest("admob", 7, 3);
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        owner.state = 0;
        owner.isShown = false;
        owner.interstitialAd = null;

        // Reloading after the resets means the next reserve ad starts loading as soon as this one
        // closes. DetailAdCallback does not reload.
        owner.load();
        activity.onReserveAdClosed();

    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        owner.state = 0;
        owner.interstitialAd = null;
        owner.isShown = false;
        // Unlike dismissal, no reload starts after a failed show; a new ad loads only when load is
        // called again.
        activity.onReserveAdClosed();
        AnalyticsReporter.logAdShow(owner.adId, 7, 2, 1, adError.getMessage(), owner.requestTime);
    }

    @Override
    public void onAdImpression() {
        // Called when an impression is recorded for an ad.
        try {
            owner.handler.post(() -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when ad is shown.
        owner.state = 0;
        owner.showTime = System.currentTimeMillis();
        owner.isShown = true;
        AnalyticsReporter.logAdShow(owner.adId, 7, 2, 0, null, owner.requestTime);
        RequestManager.sendAdEventRequest("admob", 7, 2);
    }
}
