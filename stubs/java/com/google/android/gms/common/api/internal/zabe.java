// Stands in for the gms client internal API client (its connection state).
package com.google.android.gms.common.api.internal;

public class zabe {
    public boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
