// Stands in for the ads SDK internal flag keys.
package com.google.android.gms.internal.ads;

public final class zzbjg {
    public static final String zzjk = "gads:lmd_overlay:ignore_message";
}
