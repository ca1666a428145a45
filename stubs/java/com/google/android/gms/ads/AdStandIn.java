/* Stand-in for the Google Mobile Ads SDK (not served): the public members the app calls; no network. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's ad network, shared by the ad formats: a request for a non-empty unit id is
 * filled on the main looper, an empty or missing one fails with a LoadAdError; a full-screen
 * show reports shown, impression, a paid value and dismissed, in that order.
 */
public final class AdStandIn {
    public static final String DOMAIN = "com.google.android.gms.ads";
    /** What one impression earns on the stand-in network: an estimated 1000 micros in USD. */
    public static final long VALUE_MICROS = 1000L;
    public static final int PRECISION_ESTIMATED = 1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdStandIn() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** Runs onLoaded for a non-empty unit id, otherwise hands onFailed an invalid-request error. */
    public static void load(String adUnitId, Runnable onLoaded, AdLoadCallback<?> onFailed) {
        post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                onLoaded.run();
            } else {
                onFailed.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id: empty", DOMAIN));
            }
        });
    }

    public static AdValue impressionValue() {
        return new AdValue(PRECISION_ESTIMATED, "USD", VALUE_MICROS);
    }

    /**
     * A full-screen ad (interstitial, app open). A show plays shown, impression, the paid value
     * (to the listener attached by then) and dismissed; a second show fails.
     */
    public static class FullScreenAd {
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;
        private boolean shown;

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            this.paidListener = listener;
        }

        public void show(Activity activity) {
            if (shown) {
                post(() -> {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", DOMAIN));
                    }
                });
                return;
            }
            shown = true;
            // Every callback fires in this one post, so dismissal comes at once, unlike the SDK,
            // where it waits for the user to close the ad.
            post(() -> {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (paidListener != null) {
                    paidListener.onPaidEvent(impressionValue());
                }
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            });
        }
    }
}
