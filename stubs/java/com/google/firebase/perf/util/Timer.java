// Stands in for Firebase Performance's Timer (not served): the wall-clock time it was made at and
// a monotonic clock give its micro-second readings.
package com.google.firebase.perf.util;

import java.util.concurrent.TimeUnit;

public class Timer {
    private final long wallMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
    private final long startNanos = System.nanoTime();

    /** Wall-clock time now in micro-seconds, as the start time plus the monotonic time since. */
    public long getCurrentTimestampMicros() {
        return wallMicros + TimeUnit.NANOSECONDS.toMicros(System.nanoTime() - startNanos);
    }
}
