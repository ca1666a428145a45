// Stands in for Firebase Performance's memory collector: syncCollectMemoryMetric reads the
// process's resident memory (VmRSS) from its status file; PendingActionRunnable mode 3 keeps the
// non-null readings in memoryMetricReadings.
package com.google.firebase.perf.session.gauges;

import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class MemoryGaugeCollector {
    public final Queue<AndroidMemoryReading> memoryMetricReadings = new ConcurrentLinkedQueue<>();
    public final String statusFile;

    public MemoryGaugeCollector(String statusFile) {
        this.statusFile = statusFile;
    }

    /** A reading at the timer's time, or null without a timer or when the file gives no VmRSS. */
    public AndroidMemoryReading syncCollectMemoryMetric(Timer timer) {
        if (timer == null) {
            return null;
        }
        // Reads resident memory (VmRSS) here; the real collector reads used Java heap instead.
        try {
            for (String line : Files.readAllLines(Paths.get(statusFile))) {
                if (line.startsWith("VmRSS:")) {
                    long kb = Long.parseLong(line.substring(6).trim().split("\\s+")[0]);
                    return new AndroidMemoryReading(timer.getCurrentTimestampMicros(), kb);
                }
            }
        } catch (IOException | NumberFormatException e) {
            return null;
        }
        return null;
    }
}
