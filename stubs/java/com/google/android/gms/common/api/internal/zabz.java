// Stands in for the gms client internal connection callbacks.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface zabz {
    void zaa(ConnectionResult result);

    void zab(Bundle hint);

    void zac(int cause, boolean lost);
}
