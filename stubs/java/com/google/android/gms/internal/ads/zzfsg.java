// Stands in for the ads SDK internal overlay update (a code and a message).
package com.google.android.gms.internal.ads;

public class zzfsg {
    private final int code;
    private final String message;

    public zzfsg(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int zza() {
        return code;
    }

    public String zzb() {
        return message;
    }
}
