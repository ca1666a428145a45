/*
 * Runnable that starts an ad load for an OpenAdManager. An int type chooses between interstitial
 * loading and app-open loading, and the matching load callback then updates the manager's fields.
 */
package app.ads;

import com.syriria.garrowavpn.ad.OpenAdManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Objects;

public final class AdLoadTask implements Runnable {
    public final int type;

    public final OpenAdManager manager;

    public AdLoadTask(OpenAdManager manager, int type) {
        this.type = type;
        this.manager = manager;
    }

    public final void run() {
        // Type 0 loads an interstitial. Every other value, including negatives, takes the app-open
        // path.
        switch (this.type) {
            case 0:
                // This check sits outside the try, so a null manager throws out of run instead of
                // being caught below.
                Objects.requireNonNull(manager);
                try {
                    InterstitialAd.load(manager.context,
                            manager.adModel.getAdId(),
                            manager.adRequest,
                            new OpenAdInterstitialCallback(manager));

                } catch (Exception e) {
                    // A synchronous failure puts state back to 0, the same value the load
                    // callbacks set when loading fails.
                    manager.state = 0;
                }
                break;
            default:
                Objects.requireNonNull(manager);
                try {
                    AppOpenAd.load(manager.context,
                            manager.adModel.getAdId(),
                            manager.adRequest, 1,
                            new OpenAdAppOpenCallback(manager));
                } catch (Exception e) {
                    // On this path a thrown load is only printed, and manager.state keeps whatever
                    // value it had.
                    e.printStackTrace();
                }
                break;
        }
    }
}
