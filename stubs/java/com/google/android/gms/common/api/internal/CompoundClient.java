// Stands in for the gms client internal compound client (lock, stored results, suspension flag).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CompoundClient {
    public final Lock lock = new ReentrantLock();
    public ConnectionResult connectionResult;
    public ConnectionResult otherResult;
    public boolean suspended;
    public zabz callbacks;
    public Suspension suspensionListener;
    public ConnectionResult result;

    public interface Suspension {
        void onConnectionSuspended(int cause);
    }

    /** Settles the connection from the stored result. */
    public static void settle(CompoundClient client) {
        client.result = client.connectionResult;
    }
}
