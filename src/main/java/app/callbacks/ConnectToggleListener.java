package app.callbacks;

import android.view.View;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

/**
 * Switches the selected mode, first closing any current session; connected decides whether a
 * disconnect or an aborted-connect report is sent.
 */
public final class ConnectToggleListener implements View.OnClickListener {
    public final GarrowHomeActivity activity;
    public final boolean connected;
    public final int state;

    public ConnectToggleListener(GarrowHomeActivity garrowHomeActivity, boolean z, int i) {
        this.activity = garrowHomeActivity;
        this.connected = z;
        this.state = i;
    }

    public final void onClick(View view) {
        GarrowHomeActivity garrowHomeActivity = this.activity;
        boolean z = this.connected;
        int i = this.state;
        GarrowHomeActivity garrowHomeActivity2 = GarrowHomeActivity.instance;
        Objects.requireNonNull(garrowHomeActivity);
        try {
            if (z) {
                // Report code "3" is sent in place of a server index for a disconnect caused by a
                // mode change.
                RequestManager.sendServerDisConnect(GarrowHomeActivity.currentServer.getIp(), "3", System.currentTimeMillis() - garrowHomeActivity.connectedTime, garrowHomeActivity.downloadBytes, garrowHomeActivity.uploadBytes, garrowHomeActivity.downloadSpeed, garrowHomeActivity.uploadSpeed);
            } else {
                RequestManager.sendServerConnectResult(GarrowHomeActivity.currentServer.getIp(), "3", "4", System.currentTimeMillis() - garrowHomeActivity.connectStartTime);
            }
            // The ended session's figures, logged before disconnect zeroes them. When not connected,
            // every traffic and duration value is reported as 0 and the event type is 1 instead of 2.
            AnalyticsReporter.logServerDisconnect(z ? 2 : 1, GarrowHomeActivity.currentServer, garrowHomeActivity.connectStartTime, z ? System.currentTimeMillis() - garrowHomeActivity.connectedTime : 0, z ? garrowHomeActivity.uploadBytes : 0, z ? garrowHomeActivity.downloadBytes : 0, z ? garrowHomeActivity.uploadSpeed : 0, z ? garrowHomeActivity.downloadSpeed : 0);
            // Disconnect must run before selectedMode changes so the old session is torn down
            // under the old mode.
            garrowHomeActivity.disconnect(true);
            garrowHomeActivity.selectedMode = i;
            garrowHomeActivity.applySelectedMode();
            garrowHomeActivity.uiHandler.post(new HomeDialogRunnable(garrowHomeActivity, i, 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
