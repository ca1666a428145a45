// Stands in for Firebase Performance's memory reading: when it was taken and the process's
// resident memory in KB.
package com.google.firebase.perf.v1;

public final class AndroidMemoryReading {
    public final long timestampMicros;
    public final long residentKb;

    public AndroidMemoryReading(long timestampMicros, long residentKb) {
        this.timestampMicros = timestampMicros;
        this.residentKb = residentKb;
    }
}
