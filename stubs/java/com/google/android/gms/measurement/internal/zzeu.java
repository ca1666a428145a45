// Stands in for the measurement internal logging check.
package com.google.android.gms.measurement.internal;

public interface zzeu {
    boolean zza();
}
