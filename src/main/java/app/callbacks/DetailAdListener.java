/*
 * Reports the native ad lifecycle on the detail screen to analytics and mirrors it into the
 * activity's state: load, impression and click events go through updateAdState, while close and
 * load failure set adFinished.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syriria.garrowavpn.model.Constant;

import app.ads.OpenAdPaidListener;
import app.valtavia.AnalyticsReporter;

public class DetailAdListener extends AdListener{
    public final GarrowDetailActivity activity;
    public DetailAdListener(GarrowDetailActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public void onAdClicked() {
        try {
            // impressionTime is set by onAdImpression, so a click logs the time of the last
            // impression, or the field's earlier value if none has occurred.
            AnalyticsReporter.logAdClick(activity.adUnitId, Constant.MAP_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, activity.impressionTime);
            activity.updateAdState(Constant.AD_CLICK_EVENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClosed() {
        activity.adFinished = true;
        NativeAd nativeAd = activity.nativeAd;
        if (nativeAd != null) {
            // Destroys the ad and then binds null so the screen no longer shows the released ad.
            nativeAd.destroy();
        }
        this.activity.bindNativeAd(null);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        activity.adFinished = true;
        String message = loadAdError.getMessage();
        try {
            // Status 1 with the error message marks a failed load; onAdLoaded logs the same call
            // with 0 and no message.
            AnalyticsReporter.logAdLoad(activity.adUnitId, Constant.MAP_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, 1, message, activity.adSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdImpression() {
        this.activity.impressionTime = System.currentTimeMillis();
        try {
            activity.updateAdState(Constant.AD_SHOW_EVENT);
            AnalyticsReporter.logAdShow(activity.adUnitId, Constant.MAP_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, 0, null, activity.adSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a separate try so an analytics failure above still lets the paid-event listener
        // be attached; it is installed only once an impression happens.
        try {
            this.activity.nativeAd.setOnPaidEventListener(new OpenAdPaidListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded() {
        activity.adLoaded = true;
        try {
            activity.updateAdState(Constant.AD_LOAD_EVENT);
            AnalyticsReporter.logAdLoad(activity.adUnitId, Constant.MAP_NATIVE_PLACE, Constant.NATIVE_AD_TYPE, 0, null, activity.adSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
