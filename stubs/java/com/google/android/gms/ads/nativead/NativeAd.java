/* Stand-in for the Google Mobile Ads SDK (not served): the public members the app calls; no network. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoController;

/** A filled native ad of the stand-in network: text assets, a plain icon and still media. */
public class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final VideoController videoController = new VideoController();
    private final MediaContent mediaContent = () -> videoController;
    private OnPaidEventListener paidListener;
    private boolean impressed;
    private boolean destroyed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Served by the ads stand-in for " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    /**
     * This stub always gives 4.0, unlike the SDK, which gives the served rating or null when there
     * is none.
     */
    public Double getStarRating() {
        return 4.0;
    }

    public Image getIcon() {
        return () -> new ColorDrawable(0xFF3F51B5);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }

    /** The first time the ad is put in a view: impression, then the paid value. */
    void recordImpression() {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        AdStandIn.post(() -> {
            if (adListener != null) {
                adListener.onAdImpression();
            }
            if (paidListener != null) {
                paidListener.onPaidEvent(AdStandIn.impressionValue());
            }
        });
    }

    void recordClick() {
        if (adListener != null && !destroyed) {
            adListener.onAdClicked();
        }
    }

    public interface Image {
        Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
