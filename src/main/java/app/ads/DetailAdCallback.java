/*
 * Full-screen callback for the detail-screen interstitial, reporting clicks and shows under slot
 * 6. On dismissal or a failed show it clears the owner's ad, state and isShown, then lets
 * GarrowDetailActivity continue through onDetailAdClosed.
 */
package app.ads;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class DetailAdCallback extends FullScreenContentCallback {

    public final GarrowDetailActivity activity;
    public final DetailInterstitialAd owner;

    public DetailAdCallback(DetailInterstitialAd owner, GarrowDetailActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }


    @Override
    public void onAdClicked() {
        AnalyticsReporter.logAdClick(owner.adId, 6, 2, owner.showTime);
        RequestManager.sendAdEventRequest("admob", 6, 3);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing these fields lets DetailInterstitialAd.load request a new ad later. Unlike
        // ReserveAdCallback, no reload is started here.
        owner.state = 0;
        owner.isShown = false;
        owner.interstitialAd = null;

        activity.onDetailAdClosed();
    }


    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.state = 0;
        owner.interstitialAd = null;
        owner.isShown = false;
        // The activity is told to continue before the failure is logged, so the screen moves on
        // even when the show fails.
        activity.onDetailAdClosed();
        AnalyticsReporter.logAdShow(owner.adId, 6, 2, 1, adError.getMessage(), owner.requestTime);
    }

    @Override
    public void onAdImpression() {
        try {
            owner.handler.post(() -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // With state 0 and isShown true, DetailInterstitialAd.load no longer treats the showing ad
        // as ready, so a new request may start while it is on screen.
        owner.state = 0;
        owner.showTime = System.currentTimeMillis();
        owner.isShown = true;
        AnalyticsReporter.logAdShow(owner.adId, 6, 2, 0, null, owner.requestTime);
        RequestManager.sendAdEventRequest("admob", 6, 2);
    }
}
