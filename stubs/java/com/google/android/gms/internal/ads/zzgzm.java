// Stands in for the ads SDK internal preconditions (provided value and builder requirement checks).
package com.google.android.gms.internal.ads;

public final class zzgzm {
    public static <T> T zzb(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    public static <T> void zzc(T value, Class<T> type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
