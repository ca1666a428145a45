// Stands in for the measurement internal service (enabled flag and log tag).
package com.google.android.gms.measurement.internal;

public class zzgk {
    public boolean enabled;
    public String tag = "FA";

    public boolean zzL() {
        return enabled;
    }

    public zzgk zzay() {
        return this;
    }

    public String zzq() {
        return tag;
    }
}
