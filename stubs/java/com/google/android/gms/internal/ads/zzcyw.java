// Stands in for an ads SDK internal factory: each zzb() makes a new object from the values of its inputs.
package com.google.android.gms.internal.ads;

public final class zzcyw implements zzgzr<zzcyr> {
    private final Object[] inputs;

    public zzcyw(zzgzr p0, zzgzr p1, zzgzr p2, zzgzr p3) {
        this.inputs = new Object[]{p0, p1, p2, p3};
    }

    @Override
    public zzcyr zzb() {
        return new zzcyr(inputs);
    }
}
