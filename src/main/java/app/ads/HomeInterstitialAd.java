/*
 * Manages the home-screen interstitial. loadAd requests an ad only when none is ready,
 * App.connectionState is 2 and no request is pending. showAd either displays the cached ad or lets
 * GarrowHomeActivity proceed at once. The inline load and full-screen callbacks share state,
 * interstitialAd and isShown with these methods, resetting them to 0, null and false so that the
 * next loadAd can run. Results are reported under slot 5.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class HomeInterstitialAd extends BaseAdManager {


    public String adId;
    public final Context context;
    public Handler handler;
    public AdRequest adRequest;
    public InterstitialAd interstitialAd;
    public boolean isShown = false;

    // 0 = parado, 1 = carregando, 2 = carregado
    public int state = 0;

    public HomeInterstitialAd(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }


    /** Verifica se o anúncio está pronto para ser exibido */
    public boolean isAdReady() {
        // False both before any ad has loaded and while an ad is on screen.
        return interstitialAd != null && !isShown;
    }

    /** Carrega o anúncio com tratamento de erro */
    public void loadAd(AdsModel adsModel) {


        if (isAdReady()) return;

        // Loads only when App.connectionState is exactly 2. Any other count leaves the ad unloaded,
        // and showAd then just continues.
        if (App.connectionState != 2) return;

        // Drops calls while a request is pending (1) or a loaded ad is waiting (2).
        if (state != 0) return;


        String adId = this.adId;
        // Lookup order: a previously stored id, then the adsModel argument, then config entry 5,
        // then a fixed unit id string. For example, showAd's loadAd(null) with no stored id goes
        // straight to entry 5.
        if (adId == null) {


            if (adsModel != null && adsModel.getAdId() != null) {
                adId = adsModel.getAdId();
            } else {

                AdsModel ad = App.instance.appConfig.adsById.get(5);

                if (ad != null && ad.getAdId() != null) {
                    adId = ad.getAdId();
                } else {
                    adId = "YOUR_HOME_INTERSTITIAL_AD_UNIT_ID";
                }
            }




        }

        // Marked loading before the post, so repeated calls made before loadInternal runs return
        // early.
        state = 1;

        this.adId = adId;

        try {
            requestTime = System.currentTimeMillis();
            // The SDK load runs later on the main looper. If posting throws, state returns to 0 so
            // loading is not stuck at 1.
            handler.post(this::loadInternal);
        } catch (Exception e) {
            state = 0;
        }
    }

    private void loadInternal() {


        // A new AdRequest is built for every load.
        adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                context,
                adId,
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Back to 0 with no ad so the next loadAd call can retry; no automatic
                        // retry happens here.
                        state = 0;
                        interstitialAd = null;
                        AnalyticsReporter.logAdLoad(adId, 5, 2, 1, loadAdError.getMessage(), requestTime);
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        state = 2;
                        interstitialAd = ad;
                        RequestManager.sendAdEventRequest("admob", 5, 1);
                        AnalyticsReporter.logAdLoad(adId, 5, 2, 0, null, requestTime);
                    }
                });
    }

    public void showAd(GarrowHomeActivity activity) {
        try {

            // With no ready ad, the activity continues immediately and a background load is
            // started for the next showAd.
            if (!isAdReady()) {

                activity.continueAfterAd(true);

                loadAd(null);


                return;
            }

            // A new callback is installed on every show and captures this activity, so dismissal
            // or failure resumes the screen that asked for the ad.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    AnalyticsReporter.logAdClick(adId, 5, 2, showTime);
                    RequestManager.sendAdEventRequest("admob", 5, 3);
                }


                @Override
                public void onAdDismissedFullScreenContent() {
                    state = 0;
                    isShown = false;
                    interstitialAd = null;
                    // The reload starts before the activity continues. Because adId is already
                    // stored, passing null reuses it.
                    loadAd(null);
                    activity.continueAfterAd(true);
                }


                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    state = 0;
                    interstitialAd = null;
                    isShown = false;
                    activity.continueAfterAd( true);

                    AnalyticsReporter.logAdShow(adId, 5, 2, 1, adError.getMessage(), requestTime);
                }

                @Override
                public void onAdImpression() {
                    try {
                        // Here the paid listener is attached at impression. The detail and reserve
                        // load callbacks attach it at load time instead.
                        interstitialAd.setOnPaidEventListener(new OpenAdPaidListener(HomeInterstitialAd.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // State 0 with isShown true makes isAdReady false, so loadAd may start a new
                    // request while this ad is on screen.
                    state = 0;
                    showTime = System.currentTimeMillis();
                    isShown = true;

                    AnalyticsReporter.logAdShow(adId, 5, 2, 0, null, requestTime);
                    RequestManager.sendAdEventRequest("admob", 5, 2);
                }
            });

            // On this path the loaded ad stays cached and only state is reset, so isAdReady is
            // still true for a later showAd.
            if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.isChangingConfigurations()) {
                state = 0;

                return;
            }
            // When the app is not in the foreground the cached ad is kept and not shown.
            if (App.inForeground) interstitialAd.show(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
