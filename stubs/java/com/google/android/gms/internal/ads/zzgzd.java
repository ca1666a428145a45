// Stands in for the ads SDK internal double-check provider: asks its provider once and keeps the value.
package com.google.android.gms.internal.ads;

public final class zzgzd<T> implements zzgzr<T> {
    private zzgzr<T> provider;
    private T instance;

    private zzgzd(zzgzr<T> provider) {
        this.provider = provider;
    }

    public static <T> zzgzr<T> zzc(zzgzr<T> provider) {
        return provider instanceof zzgzd ? provider : new zzgzd<>(provider);
    }

    @Override
    public synchronized T zzb() {
        if (provider != null) {
            instance = provider.zzb();
            provider = null;
        }
        return instance;
    }
}
