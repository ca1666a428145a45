/*
 * Keeps one reserve interstitial for the detail screen. Unlike the other managers, it reads config
 * entry 7 on every load and skips loading when no id is configured. load marks the instance
 * loading and posts the SDK request to the main looper, and ReserveAdLoadCallback and
 * ReserveAdCallback then move state and interstitialAd through loaded, shown and cleared.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.AdsModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ReserveInterstitialAd extends BaseAdManager {


    public String adId;
    public final Context context;
    public InterstitialAd interstitialAd;
    public AdRequest adRequest;
    public boolean isShown = false;

    public Handler handler;

    // 0 = idle, 1 = loading, 2 = loaded
    public int state = 0;


    public ReserveInterstitialAd(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }


    public void load() {

        if ((interstitialAd != null && !isShown)) return;
        if (state != 0) return;


        String adId = null;
        // Read on every call, so a changed config id takes effect on the next load.
        AdsModel adsModel = App.instance.appConfig.adsById.get(7);

        if (adsModel != null && adsModel.getAdId() != null) {
            adId = adsModel.getAdId();
        }


        // There is no fallback id. A missing entry or null id leaves state 0 and sends no request,
        // so later calls try again.
        if (adId == null) {
            state = 0;
            return;
        }

        // Set before posting, so another load call made before loadInternal runs returns early.
        state = 1;
        this.adId = adId;

        try {
            requestTime = System.currentTimeMillis();

            handler.post(this::loadInternal);

        } catch (Exception e) {
            // If posting throws, state returns to 0 so that load is not blocked afterwards.
            state = 0;

        }

    }


    private void loadInternal() {

        this.adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, adId, adRequest, new app.ads.ReserveAdLoadCallback(this));
    }

}
