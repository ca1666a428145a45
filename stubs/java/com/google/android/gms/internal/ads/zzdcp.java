// Stands in for the ads SDK internal component builder interface (first setters).
package com.google.android.gms.internal.ads;

public interface zzdcp {
    zzdcp zza(zzfbe zzfbe);

    zzdcp zzb(zzfcd zzfcd);
}
