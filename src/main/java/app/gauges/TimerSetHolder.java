package app.gauges;

import app.metrics.TimerEntryAlt;

import com.google.firebase.perf.util.Timer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Memory gauge: reads the Java heap in use; UiJobTask kind 5 keeps the non-null readings in
 * entries.
 */
public final class TimerSetHolder {
    public final Set<TimerEntryAlt> entries = ConcurrentHashMap.newKeySet();

    /** A reading at the timer's time, or null without a timer. */
    public TimerEntryAlt createEntry(Timer timer) {
        if (timer == null) {
            return null;
        }
        Runtime runtime = Runtime.getRuntime();
        return new TimerEntryAlt(timer.getCurrentTimestampMicros(), (runtime.totalMemory() - runtime.freeMemory()) / 1024);
    }
}
