/*
 * Handles a tap that switches the home screen's mode. It first reports the current session through
 * RequestManager and AnalyticsReporter: as a disconnect with duration and traffic if connected, or
 * as an unfinished connect attempt otherwise. It then disconnects, stores and applies the new
 * mode, and posts a HomeDialogRunnable in mode 0 to recolour the mode labels.
 */
package app.callbacks;

import android.view.View;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

public final class ConnectToggleListener implements View.OnClickListener {
    public final GarrowHomeActivity activity;
    /**
     * Whether a session was active when the listener was built; onClick reads this stored value
     * and does not check the activity again.
     */
    public final boolean connected;
    public final int state;

    public ConnectToggleListener(GarrowHomeActivity activity, boolean connected, int state) {
        this.activity = activity;
        this.connected = connected;
        this.state = state;
    }

    public final void onClick(View view) {
        GarrowHomeActivity activity = this.activity;
        boolean connected = this.connected;
        int mode = this.state;
        Objects.requireNonNull(activity);
        // An exception at any step skips every later step, so the mode only changes once both
        // reports have gone out.
        try {
            if (connected) {
                RequestManager.sendServerDisConnect(GarrowHomeActivity.currentServer.getIp(), "3", System.currentTimeMillis() - activity.connectedTime, activity.downloadBytes, activity.uploadBytes, activity.downloadSpeed, activity.uploadSpeed);
            } else {
                RequestManager.sendServerConnectResult(GarrowHomeActivity.currentServer.getIp(), "3", "4", System.currentTimeMillis() - activity.connectStartTime);
            }
            // The ended session's figures, logged before disconnect zeroes them. When not connected,
            // every traffic and duration value is reported as 0 and the event type is 1 instead of 2.
            AnalyticsReporter.logServerDisconnect(connected ? 2 : 1, GarrowHomeActivity.currentServer, activity.connectStartTime, connected ? System.currentTimeMillis() - activity.connectedTime : 0, connected ? activity.uploadBytes : 0, connected ? activity.downloadBytes : 0, connected ? activity.uploadSpeed : 0, connected ? activity.downloadSpeed : 0);
            activity.disconnect(true);
            activity.selectedMode = mode;
            activity.applySelectedMode();
            activity.uiHandler.post(new HomeDialogRunnable(activity, mode, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
