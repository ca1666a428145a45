// Stands in for the ads SDK internal ad component: its providers hand out the parts it was built
// with, one part each (Q1..T1, i2) or as one-element sets (A1, B1, d2..f2, h2).
package com.google.android.gms.internal.ads;

import java.util.Collections;

public final class ra implements zzcyg {
    public final ia parent;
    public final zzgzr A1, B1, Q1, R1, S1, T1, d2, e2, f2, g2, h2, i2, t0, nnnnnnn;

    public ra(ia parent, zzcxg zzcxg, zzdnh zzdnh, zzdaq zzdaq, zzfgg zzfgg, zzdcb zzdcb, zzdyo zzdyo,
            zzdiu zzdiu, zzdct zzdct, zzeni zzeni, zzczd zzczd, Object extra, zzfcd zzfcd, zzfbe zzfbe,
            Object extra2) {
        this.parent = parent;
        A1 = zzgzf.zza(Collections.singleton(zzdaq));
        B1 = zzgzf.zza(Collections.singleton(zzfgg));
        d2 = zzgzf.zza(Collections.singleton(zzdcb));
        e2 = zzgzf.zza(Collections.singleton(zzdyo));
        f2 = zzgzf.zza(Collections.singleton(zzczd));
        h2 = zzgzf.zza(Collections.singleton(zzeni));
        Q1 = zzgzf.zza(zzcxg);
        R1 = zzgzf.zza(zzdnh);
        S1 = zzgzf.zza(zzdiu);
        T1 = zzgzf.zza(zzdct);
        i2 = zzgzf.zza(zzeni);
        g2 = zzgzf.zza(zzdcb);
        t0 = zzgzf.zza(zzdyo);
        nnnnnnn = parent.r;
    }
}
