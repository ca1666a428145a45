package com.syriria.garrowavpn.connection.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * Follows the device state for the running service: when the connectivity change leaves no
 * network, the connection is stopped. Screen changes are received but change nothing.
 */
public class GarrowDeviceStateReceiver extends BroadcastReceiver {
    public GarrowService service;
    public ConnectivityManager.NetworkCallback networkCallback;

    public void attach(GarrowService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network, or one that is not connected, stops the connection as lost.
            if (manager.getActiveNetworkInfo() == null || !manager.getActiveNetworkInfo().isConnected()) {
                networkLost();
            }
        }
    }

    public void networkLost() {
        // Nothing to stop before attach.
        if (service != null) {
            // false marks the stop as not the user's, so the home screen is told the connection
            // dropped.
            service.stopConnection(false);
        }
    }
}
