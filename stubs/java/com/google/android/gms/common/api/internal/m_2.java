// Stands in for the gms client internal compound client (lock, stored results, suspension flag).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class m_2 {
    public final Lock nnnnnn = new ReentrantLock();
    public ConnectionResult nnn;
    public ConnectionResult nn;
    public boolean nnnn;
    public zabz mmm;
    public Suspension mmmmm;
    public ConnectionResult result;

    public interface Suspension {
        void onConnectionSuspended(int cause);
    }

    /** Settles the connection from the stored result. */
    public static void mmmmmm(m_2 client) {
        client.result = client.nnn;
    }
}
