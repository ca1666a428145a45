/*
 * Holds one interstitial for the detail screen and loads it on demand. load resolves the unit id,
 * marks the instance loading and posts the SDK call to the main looper. HomeAdLoadCallback and
 * DetailAdCallback then move state and interstitialAd through loaded, shown and cleared.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class DetailInterstitialAd extends BaseAdManager {


    public String adId;
    public final Context context;


    public AdRequest adRequest;
    public Handler handler;

    public InterstitialAd interstitialAd;
    public boolean isShown = false;

    // 0 = idle, 1 = loading, 2 = loaded
    public int state = 0;


    public DetailInterstitialAd(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }


    public void load() {


        // Returns early only for a cached ad that has not been shown yet. An ad that is currently
        // showing (isShown true) does not block a new load.
        if ((interstitialAd != null && !isShown)) return;

        // State 1 (pending) or 2 (loaded) drops duplicate calls.
        if (state != 0) return;


        String adId = this.adId;
        // The id is resolved only while adId is null. After that the stored id is reused and
        // config entry 6 is not read again.
        if (adId == null) {
            AdsModel ad = App.instance.appConfig.adsById.get(6);

            if (ad != null && ad.getAdId() != null) {
                adId = ad.getAdId();
            } else {
                adId = "YOUR_DETAIL_INTERSTITIAL_AD_UNIT_ID";
            }
        }


        // Set before posting, so a second load call made before loadInternal runs is rejected.
        state = 1;

        this.adId = adId;

        try {

            requestTime = System.currentTimeMillis();

            handler.post(this::loadInternal);

        } catch (Exception e) {
            state = 0;
        }


    }

    private void loadInternal() {
        this.adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                context,
                adId,
                adRequest,
                new HomeAdLoadCallback(this));
    }

}
