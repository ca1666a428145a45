// Stands in for the ads SDK internal timing listener.
package com.google.android.gms.internal.ads;

public interface zzfoy {
    void zza(int event, long startMillis);

    void zzb(int event, long startMillis, String detail);
}
