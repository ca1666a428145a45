/*
 * Handles the confirm button of the home screen's server dialogs. Action 0 abandons a connection
 * still in progress and reports it as an unfinished attempt. Any other action ends a session,
 * reports its duration and traffic to the server and analytics, then disconnects.
 */
package app.callbacks;

import android.view.View;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

public final class ServerButtonClickListener implements View.OnClickListener {
    // 0: cancel a pending connection, otherwise disconnect
    public final int action;
    public final GarrowHomeActivity activity;
    public final int serverId;

    public ServerButtonClickListener(GarrowHomeActivity activity, int serverId, int action) {
        this.action = action;
        this.activity = activity;
        this.serverId = serverId;
    }

    public final void onClick(View view) {
        boolean connected = true;
        switch (this.action) {
            case 0: {
                GarrowHomeActivity activity = this.activity;
                int selectedIndex = this.serverId;
                // Here disconnect runs before both reports, and the analytics event carries type 1
                // with zero duration and traffic.
                activity.disconnect(false);
                AnalyticsReporter.logServerDisconnect(1, GarrowHomeActivity.currentServer, activity.connectStartTime, 0, 0, 0, 0, 0);
                // selectedIndex is sent as its decimal string, so 2 becomes "2", and the elapsed
                // time counts from connectStartTime.
                RequestManager.sendServerConnectResult(GarrowHomeActivity.currentServer.getIp(), selectedIndex + "", "4", System.currentTimeMillis() - activity.connectStartTime);
                return;
            }
            default: {
                GarrowHomeActivity activity = this.activity;
                int selectedIndex = this.serverId;
                Objects.requireNonNull(activity);
                ServerModel serverModel = GarrowHomeActivity.currentServer;
                // Both reports are skipped when no server is selected, but the disconnect below
                // still runs.
                if (serverModel != null) {
                    RequestManager.sendServerDisConnect(serverModel.getIp(), selectedIndex + "", System.currentTimeMillis() - activity.connectedTime, activity.downloadBytes, activity.uploadBytes, activity.downloadSpeed, activity.uploadSpeed);
                    AnalyticsReporter.logServerDisconnect(2, GarrowHomeActivity.currentServer, activity.connectStartTime, System.currentTimeMillis() - activity.connectedTime, activity.uploadBytes, activity.downloadBytes, activity.uploadSpeed, activity.downloadSpeed);
                }
                // Progress strictly between 0 and 100 means the connection had not finished, so
                // disconnect gets false. A progress of 50 gives false, while 0 or 100 keeps true.
                if (activity.binding.progressOuter.getProgress() < 100 && activity.binding.progressOuter.getProgress() != 0) {
                    connected = false;
                }
                activity.disconnect(connected);
                return;
            }
        }
    }
}
