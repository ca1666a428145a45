// Stands in for an ads SDK internal factory: each zzb() makes a new object from the values of its inputs.
package com.google.android.gms.internal.ads;

public final class zzdad implements zzgzr<zzgzn> {
    private final Object[] inputs;

    public zzdad(zzdaa p0) {
        this.inputs = new Object[]{p0};
    }

    @Override
    public zzgzn zzb() {
        return new zzgzn(inputs);
    }
}
