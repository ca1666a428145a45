// Stands in for the ads SDK internal instance factory: provides the one value it was given.
package com.google.android.gms.internal.ads;

public final class zzgzf<T> implements zzgzr<T> {
    private final T instance;

    private zzgzf(T instance) {
        this.instance = instance;
    }

    public static <T> zzgzf<T> zza(T instance) {
        if (instance == null) {
            throw new NullPointerException("instance cannot be null");
        }
        return new zzgzf<>(instance);
    }

    @Override
    public T zzb() {
        return instance;
    }
}
