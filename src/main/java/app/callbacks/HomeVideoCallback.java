/*
 * When the home ad's video ends, adFinished is set so the home flow stops waiting, and then the
 * default callback behaviour runs.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.google.android.gms.ads.VideoController;

public class HomeVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public final GarrowHomeActivity homeActivity;

    public HomeVideoCallback(GarrowHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onVideoEnd() {
        this.homeActivity.adFinished = true;
        super.onVideoEnd();
    }
}
