// Stands in for an ads SDK internal factory: each zzb() makes a new object from the values of its inputs.
package com.google.android.gms.internal.ads;

public final class zzdhq implements zzgzr<zzgzn> {
    private final Object[] inputs = new Object[0];

    private static final zzdhq INSTANCE = new zzdhq();

    public static zzdhq zza() {
        return INSTANCE;
    }

    @Override
    public zzgzn zzb() {
        return new zzgzn(inputs);
    }
}
