/*
 * Runs dismissal follow-up on the home screen, and the constructor used decides which. Given the
 * activity, it cancels any running countdown and resets the connection state. Given a
 * HomeActivityHolder, it asks the holder's outer activity to show prompt 2.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.syriria.garrowavpn.core.App;
import com.syriria.garrowavpn.model.Constant;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;
import com.syriria.garrowavpn.ui.GarrowHomeActivity.HomeActivityHolder;

import java.util.Objects;

public final class HomeDismissListener implements DialogInterface.OnDismissListener {
    // 0: target is the home activity, otherwise target is a HomeActivityHolder
    public final int mode;
    public final Object target;

    public HomeDismissListener(HomeActivityHolder homeActivityHolder) {
        this.mode = 1;
        this.target = homeActivityHolder;
    }

    public final void onDismiss(DialogInterface dialog) {
        switch (this.mode) {
            case 0:
                // Only the activity constructor sets mode 0, so target is a GarrowHomeActivity in
                // this branch. The holder constructor sets mode 1, which reaches the default
                // branch.
                GarrowHomeActivity activity = (GarrowHomeActivity) this.target;
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                activity.resetConnectState();
                return;
            default:
                HomeActivityHolder holder = (HomeActivityHolder) this.target;
                Objects.requireNonNull(holder);
                // The prompt is shown only while connectionState is NO_CONNECT; any other value
                // makes dismissal do nothing.
                if (App.connectionState == Constant.NO_CONNECT) {
                    GarrowHomeActivity outer = holder.outer;
                    outer.showPrompt(2);
                    return;
                }
                return;
        }
    }

    public HomeDismissListener(GarrowHomeActivity activity) {
        this.mode = 0;
        this.target = activity;
    }
}
