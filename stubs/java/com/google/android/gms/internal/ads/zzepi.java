// Stands in for an ads SDK internal factory: each zzb() makes a new object from the values of its inputs.
package com.google.android.gms.internal.ads;

public final class zzepi implements zzgzr<zzeph> {
    private final Object[] inputs;

    public zzepi(zzgzr p0, zzgzr p1, zzgzr p2, zzgzr p3, zzgzr p4, zzgzr p5, zzgzr p6) {
        this.inputs = new Object[]{p0, p1, p2, p3, p4, p5, p6};
    }

    @Override
    public zzeph zzb() {
        return new zzeph(inputs);
    }
}
