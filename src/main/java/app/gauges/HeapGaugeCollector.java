package app.gauges;

import app.metrics.HeapMemoryReading;

import com.google.firebase.perf.util.Timer;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Memory gauge: reads the Java heap in use; UiJobTask kind 5 keeps the non-null readings in
 * entries.
 */
public final class HeapGaugeCollector {
    /**
     * A concurrent set, so readings can be added from one thread while another reads them.
     */
    public final Set<HeapMemoryReading> entries = ConcurrentHashMap.newKeySet();

    /** A reading at the timer's time, or null without a timer. */
    public HeapMemoryReading createEntry(Timer timer) {
        if (timer == null) {
            return null;
        }
        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free, in KB rounded down. For example, 8,388,608 bytes used
        // gives 8192.
        return new HeapMemoryReading(timer.getCurrentTimestampMicros(), (runtime.totalMemory() - runtime.freeMemory()) / 1024);
    }
}
