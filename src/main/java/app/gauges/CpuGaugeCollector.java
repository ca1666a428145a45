package app.gauges;

import app.metrics.CpuMetricReading;

import com.google.firebase.perf.util.Timer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * CPU gauge: reads the process's CPU times from its stat file; UiJobTask kind 4 keeps the
 * non-null readings in entries.
 */
public final class CpuGaugeCollector {
    // The kernel reports utime and stime in clock ticks of USER_HZ, which is 100.
    private static final long MICROS_PER_TICK = TimeUnit.SECONDS.toMicros(1) / 100;

    public final List<CpuMetricReading> entries = new CopyOnWriteArrayList<>();
    public final String statFile;

    public CpuGaugeCollector(String statFile) {
        this.statFile = statFile;
    }

    /** A reading at the timer's time, or null without a timer or when the stat file cannot be read. */
    public CpuMetricReading createEntry(Timer timer) {
        if (timer == null) {
            return null;
        }
        try {
            // Rereads the whole file on each call. Any read or parse failure, including too few
            // fields, returns null.
            String stat = new String(Files.readAllBytes(Paths.get(statFile)));
            // Fields after the ")" closing the command name start at field 3, so utime (14) and
            // stime (15) are at 11 and 12.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).trim().split("\\s+");
            // For example, utime 250 ticks is 250 * 10,000 = 2,500,000 microseconds.
            return new CpuMetricReading(timer.getCurrentTimestampMicros(),
                    Long.parseLong(fields[11]) * MICROS_PER_TICK, Long.parseLong(fields[12]) * MICROS_PER_TICK);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
