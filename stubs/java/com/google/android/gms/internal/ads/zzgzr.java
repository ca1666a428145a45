// Stands in for the ads SDK internal provider interface.
package com.google.android.gms.internal.ads;

public interface zzgzr<T> {
    T zzb();
}
