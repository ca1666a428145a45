// Stands in for the ads SDK internal flag store.
package com.google.android.gms.ads.internal.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class zzba {
    private static final zzba instance = new zzba();
    private final Map<String, Object> flags = new ConcurrentHashMap<>();

    public static zzba zzc() {
        return instance;
    }

    /** The flag's value; an unset flag is off. */
    public Object zzb(String flag) {
        Object value = flags.get(flag);
        return value != null ? value : Boolean.FALSE;
    }
}
