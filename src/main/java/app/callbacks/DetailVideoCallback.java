/*
 * Marks the detail screen's ad as finished when its video ends, setting adFinished before passing
 * the event to the base callback.
 */
package app.callbacks;

import com.syriria.garrowavpn.ui.GarrowDetailActivity;
import com.google.android.gms.ads.VideoController;

public class DetailVideoCallback extends VideoController.VideoLifecycleCallbacks {
    public final GarrowDetailActivity activity;
    public DetailVideoCallback(GarrowDetailActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        activity.adFinished = true;
        super.onVideoEnd();
    }
}
