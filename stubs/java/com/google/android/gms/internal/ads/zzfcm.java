// Stands in for an ads SDK internal factory: each zzb() makes a new object from the values of its inputs.
package com.google.android.gms.internal.ads;

public final class zzfcm implements zzgzr<zzgzn> {
    private final Object[] inputs;

    public zzfcm(zzgzr p0, zzgzr p1, zzgzr p2, zzgzr p3, zzgzr p4, zzfff p5) {
        this.inputs = new Object[]{p0, p1, p2, p3, p4, p5};
    }

    @Override
    public zzgzn zzb() {
        return new zzgzn(inputs);
    }
}
