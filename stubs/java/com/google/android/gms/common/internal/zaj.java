// Stands in for the gms client internal connection state.
package com.google.android.gms.common.internal;

public interface zaj {
    boolean isConnected();
}
