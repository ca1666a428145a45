package com.syriria.garrowavpn.connection.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

/**
 * Tells a device state receiver when the default network is lost; the connectivity broadcast
 * alone does not reach a receiver registered on Android 7 and later.
 */
public class NetworkMonitor {

    /**
     * Does nothing below Android 7 and leaves receiver.networkCallback untouched there. From
     * Android 7 on, it replaces any callback stored on the receiver earlier.
     */
    public static void register(final GarrowDeviceStateReceiver receiver) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        ConnectivityManager manager = (ConnectivityManager) receiver.service.getSystemService(Context.CONNECTIVITY_SERVICE);
        receiver.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLost(Network network) {
                receiver.networkLost();
            }
        };
        // Only loss of the default network is reported. The callback stays in
        // receiver.networkCallback because unregistering needs the same object.
        manager.registerDefaultNetworkCallback(receiver.networkCallback);
    }
}
