// Stands in for the ads SDK internal overlay update listener.
package com.google.android.gms.internal.ads;

public interface zzfsh {
    void zza(zzfsg update);
}
