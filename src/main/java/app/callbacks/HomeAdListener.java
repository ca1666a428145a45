/*
 * Connects the native ad events of the home screen to GarrowHomeActivity state and to analytics.
 * Load and impression events call updateAdState and log with adRequestTime. A click logs with
 * adImpressionTime, which the impression handler recorded earlier. Closing the ad or failing to
 * load it sets adFinished. Closing also destroys the ad and calls continueAfterAd, which the
 * failure path does not do. Reporting calls are wrapped in try/catch so that their exceptions stay
 * inside these callbacks.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syriria.garrowavpn.model.Constant;

import java.util.Objects;

import app.ads.OpenAdPaidListener;
import app.valtavia.AnalyticsReporter;

public class HomeAdListener extends AdListener {
    public final GarrowHomeActivity homeActivity;

    public HomeAdListener(GarrowHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onAdClicked() {
        GarrowHomeActivity homeActivity = this.homeActivity;

        Objects.requireNonNull(homeActivity);
        try {
            // The click is reported with the adImpressionTime stored by onAdImpression; if no
            // impression was recorded, whatever value the field holds is sent.
            AnalyticsReporter.logAdClick(this.homeActivity.adId, Constant.MAIN_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, this.homeActivity.adImpressionTime);
            homeActivity.updateAdState(Constant.AD_CLICK_EVENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        // nativeAd may be null, so it is destroyed only when present, and this happens before
        // adFinished and continueAfterAd let the home flow move on.
        NativeAd activeAd = this.homeActivity.nativeAd;
        if (activeAd != null) {
            activeAd.destroy();
        }
        this.homeActivity.adFinished = true;
        this.homeActivity.continueAfterAd();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // adFinished is set before logging, so a failure in the analytics call can't leave the
        // flow waiting for the ad.
        this.homeActivity.adFinished = true;

        GarrowHomeActivity homeActivity = this.homeActivity;
        String message = error.getMessage();

        Objects.requireNonNull(homeActivity);
        try {
            // Status 1 and the SDK message mark a failed load, while onAdLoaded sends 0 and null
            // for the same event.
            AnalyticsReporter.logAdLoad(homeActivity.adId, Constant.MAIN_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, 1, message, homeActivity.adRequestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdImpression() {
        // The timestamp is taken first so that a later onAdClicked can report it.
        this.homeActivity.adImpressionTime = System.currentTimeMillis();

        GarrowHomeActivity homeActivity = this.homeActivity;
        Objects.requireNonNull(homeActivity);
        try {
            homeActivity.updateAdState(Constant.AD_SHOW_EVENT);
            AnalyticsReporter.logAdShow(homeActivity.adId, Constant.MAIN_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, 0, null, homeActivity.adRequestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The paid-event listener is attached only once an impression happens; a null nativeAd
            // throws here and is printed.
            this.homeActivity.nativeAd.setOnPaidEventListener(new OpenAdPaidListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        GarrowHomeActivity homeActivity = this.homeActivity;

        Objects.requireNonNull(homeActivity);
        try {
            homeActivity.updateAdState(Constant.AD_LOAD_EVENT);
            AnalyticsReporter.logAdLoad(homeActivity.adId, Constant.MAIN_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, 0, null, homeActivity.adRequestTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
