package com.syriria.garrowavpn.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.syriria.garrowavpn.R;
import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.AdsModel;
import com.syriria.garrowavpn.model.Constant;

import java.util.Timer;

import app.ads.DetailAdCallback;
import app.ads.DetailInterstitialAd;
import app.ads.OpenAdPaidListener;
import app.ads.ReserveAdCallback;
import app.ads.ReserveInterstitialAd;
import app.callbacks.ActivityClickListener;
import app.callbacks.DetailAdListener;
import app.callbacks.DetailUpdateRunnable;
import app.dialogs.DialogHolder;

/**
 * The connection detail screen: protected or not, the server's location, the connected
 * duration, the speeds the VPN service posts (SpeedUpdateRunnable), the native ad (slot 4) and,
 * on back, the detail interstitial (slot 6) or else the reserve one (slot 7); rate us.
 */
public class GarrowDetailActivity extends AppCompatActivity {
    /**
     * Points at the most recently created screen and is not cleared in onDestroy.
     */
    public static GarrowDetailActivity instance;
    // The interstitials outlive the screen: one loaded on this visit is shown on back, or on a later visit.
    private static DetailInterstitialAd detailAd;
    private static ReserveInterstitialAd reserveAd;

    public Binding binding;
    public Handler handler;
    public Timer timer;
    public DialogHolder dialogHolder;
    public NativeAd nativeAd;
    public NativeAdLoader nativeAdLoader;
    public boolean nativeAdReady;
    public boolean adFinished;
    public boolean adLoaded;
    public String adUnitId;
    // When the native ad was requested; the ad reports time from it.
    public long adSource;
    public long impressionTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_garrowa_detail);
        binding = new Binding(this);
        // Runnables posted to the main looper run on the UI thread after onCreate returns, in the
        // order posted.
        handler = new Handler(Looper.getMainLooper());
        nativeAdLoader = new NativeAdLoader(this);
        findViewById(R.id.detail_rate_button).setOnClickListener(new ActivityClickListener(this));
        // Status and location, then the duration, then the native ad.
        handler.post(new DetailUpdateRunnable(this, 6));
        handler.post(new DetailUpdateRunnable(this, 5));
        handler.post(new DetailUpdateRunnable(this, 4));
        // Both are created together once per process, with the application context so they do not
        // hold this screen. load is called on every visit.
        if (detailAd == null) {
            detailAd = new DetailInterstitialAd(getApplicationContext());
            reserveAd = new ReserveInterstitialAd(getApplicationContext());
        }
        detailAd.load();
        reserveAd.load();
    }

    @Override
    public void onBackPressed() {
        // The detail ad comes first, then the reserve ad. An ad whose isShown is set is skipped.
        // With neither ready, back leaves at once. Otherwise the screen closes through
        // onDetailAdClosed or onReserveAdClosed.
        if (detailAd.interstitialAd != null && !detailAd.isShown) {
            detailAd.interstitialAd.setFullScreenContentCallback(new DetailAdCallback(detailAd, this));
            detailAd.interstitialAd.show(this);
        } else if (reserveAd.interstitialAd != null && !reserveAd.isShown) {
            reserveAd.interstitialAd.setFullScreenContentCallback(new ReserveAdCallback(reserveAd, this));
            reserveAd.interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    public void onDetailAdClosed() {
        // finish rather than super.onBackPressed, because the back press already went to the ad.
        finish();
    }

    public void onReserveAdClosed() {
        finish();
    }

    /** Reports the native ad's state: 1 loaded, 2 impression, 3 clicked. */
    public void updateAdState(int state) {
        // The state number is sent as given under the native place.
        RequestManager.sendAdEventRequest("admob", Constant.MAP_NATIVE_PLACE, state);
    }

    /** Called with null once the native ad is closed and destroyed: the ad view goes. */
    public void bindNativeAd(NativeAd ad) {
        nativeAd = ad;
        // Only null clears the container. A non-null ad is just stored here and shown by other
        // code.
        if (ad == null) {
            binding.nativeAdContainer.removeAllViews();
            handler.post(new DetailUpdateRunnable(this, 0));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the timer and native ad of this screen. The static interstitials are not
        // released.
        if (timer != null) {
            timer.cancel();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /** Requests the native ad of config slot 4; OpenAdPaidListener 6 binds it, DetailAdListener hears the rest. */
    public static final class NativeAdLoader {
        private final GarrowDetailActivity activity;

        NativeAdLoader(GarrowDetailActivity activity) {
            this.activity = activity;
        }

        public void load() {
            AdsModel ad = App.instance.appConfig.adsById.get(Constant.MAP_NATIVE_PLACE);
            activity.adUnitId = ad != null ? ad.getAdId() : null;
            // Stamped just before the request, so times measured from it include loading.
            activity.adSource = System.currentTimeMillis();
            new AdLoader.Builder(activity, activity.adUnitId)
                    .forNativeAd(new OpenAdPaidListener(activity))
                    .withAdListener(new DetailAdListener(activity))
                    .build()
                    .loadAd(new AdRequest.Builder().build());
        }
    }

    /** The views of activity_garrowa_detail that the runnables and ad callbacks set. */
    public static final class Binding {
        public final View adContainer;
        public final FrameLayout nativeAdContainer;
        public final ImageView shieldImage;
        public final TextView statusText;
        public final View locationLayout;
        public final ImageView flagImage;
        public final TextView countryText;
        public final TextView cityText;
        public final TextView durationText;
        public final TextView downloadText;
        public final TextView uploadText;

        /**
         * Views are looked up once. An id missing from the layout leaves that field null.
         */
        Binding(GarrowDetailActivity activity) {
            adContainer = activity.findViewById(R.id.position_native_layout);
            nativeAdContainer = activity.findViewById(R.id.native_ad_view);
            shieldImage = activity.findViewById(R.id.detail_image_view);
            statusText = activity.findViewById(R.id.detail_text_view);
            locationLayout = activity.findViewById(R.id.position_content_view);
            flagImage = activity.findViewById(R.id.position_server_image);
            countryText = activity.findViewById(R.id.position_server_country);
            cityText = activity.findViewById(R.id.position_server_city);
            durationText = activity.findViewById(R.id.position_server_duration);
            downloadText = activity.findViewById(R.id.position_server_dd);
            uploadText = activity.findViewById(R.id.position_server_du);
        }
    }
}
