// Stands in for the ads SDK internal timing recorder.
package com.google.android.gms.ads.internal;

public class zzi {
    public final Timings timings = new Timings();

    public static class Timings {
        public final java.util.List<String> entries = new java.util.ArrayList<>();

        public void zzd(int event, long elapsed) {
            entries.add(event + ":" + elapsed);
        }

        public void zze(int event, long elapsed, String detail) {
            entries.add(event + ":" + elapsed + ":" + detail);
        }
    }
}
