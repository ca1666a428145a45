package app.callbacks;

import android.view.View;

import app.valtavia.AnalyticsReporter;

import com.syriria.garrowavpn.http.RequestManager;
import com.syriria.garrowavpn.model.ServerModel;
import com.syriria.garrowavpn.ui.GarrowHomeActivity;

import java.util.Objects;

/**
 * Bound to the confirm button of the home dialogs; action 0 comes from the connecting dialog, any
 * other value from the close-server dialog.
 */
public final class ServerButtonClickListener implements View.OnClickListener {
    // 0: cancel a pending connection, otherwise disconnect
    public final int action;
    public final GarrowHomeActivity activity;
    public final int serverId;

    public ServerButtonClickListener(GarrowHomeActivity garrowHomeActivity, int i, int i2) {
        this.action = i2;
        this.activity = garrowHomeActivity;
        this.serverId = i;
    }

    public final void onClick(View view) {
        int i = this.action;
        boolean z2 = true;
        switch (i) {
            case 0:
                GarrowHomeActivity garrowHomeActivity = this.activity;
                int selectedIndex = this.serverId;
                GarrowHomeActivity garrowHomeActivity2 = GarrowHomeActivity.instance;
                // Cancelling a pending connection reports result code "4" with the time since
                // connect started, and no traffic figures because nothing was connected.
                garrowHomeActivity.disconnect(false);
                AnalyticsReporter.logServerDisconnect(1, GarrowHomeActivity.currentServer, garrowHomeActivity.connectStartTime, 0, 0, 0, 0, 0);
                // currentServer is not null-checked here, so a missing server throws from this
                // click handler.
                RequestManager.sendServerConnectResult(GarrowHomeActivity.currentServer.getIp(), selectedIndex + "", "4", System.currentTimeMillis() - garrowHomeActivity.connectStartTime);
                return;
            default:
                GarrowHomeActivity garrowHomeActivity3 = this.activity;
                int selectedIndex2 = this.serverId;
                GarrowHomeActivity garrowHomeActivity4 = GarrowHomeActivity.instance;
                // Traffic figures are measured from connectedTime, not connectStartTime, so the
                // duration covers only the connected period.
                Objects.requireNonNull(garrowHomeActivity3);
                ServerModel serverModel = GarrowHomeActivity.currentServer;
                if (serverModel != null) {
                    RequestManager.sendServerDisConnect(serverModel.getIp(), selectedIndex2 + "", System.currentTimeMillis() - garrowHomeActivity3.connectedTime, garrowHomeActivity3.downloadBytes, garrowHomeActivity3.uploadBytes, garrowHomeActivity3.downloadSpeed, garrowHomeActivity3.uploadSpeed);
                    AnalyticsReporter.logServerDisconnect(2, GarrowHomeActivity.currentServer, garrowHomeActivity3.connectStartTime, System.currentTimeMillis() - garrowHomeActivity3.connectedTime, garrowHomeActivity3.uploadBytes, garrowHomeActivity3.downloadBytes, garrowHomeActivity3.uploadSpeed, garrowHomeActivity3.downloadSpeed);
                }
                // A progress value strictly between 0 and 100 means a connection attempt is still
                // running, and disconnect then gets false; at 0 or 100 it gets true.
                if (garrowHomeActivity3.binding.progressOuter.getProgress() < 100 && garrowHomeActivity3.binding.progressOuter.getProgress() != 0) {
                    z2 = false;
                }
                garrowHomeActivity3.disconnect(z2);
                return;
        }
    }
}
