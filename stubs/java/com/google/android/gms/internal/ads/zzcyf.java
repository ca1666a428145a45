// Stands in for the ads SDK internal component builder interface.
package com.google.android.gms.internal.ads;

public interface zzcyf extends zzdcp {
    zzcyf zzc(zzcxg zzcxg);

    zzcyf zzd(zzdnh zzdnh);

    zzcyf zze(zzeni zzeni);

    zzcyf zzf(zzdiu zzdiu);

    zzcyf zzg(zzczd zzczd);

    zzcyf zzi(zzdct zzdct);

    zzcyg zzh();
}
