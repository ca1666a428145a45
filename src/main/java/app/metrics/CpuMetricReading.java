package app.metrics;

/**
 * A CPU reading: when it was taken and the process's user and system CPU time, in micro-seconds.
 */
public final class CpuMetricReading {
    public final long timestampMicros;
    /**
     * Cumulative since the process started, not a rate. Usage comes from the difference of two
     * readings.
     */
    public final long userMicros;
    public final long systemMicros;

    public CpuMetricReading(long timestampMicros, long userMicros, long systemMicros) {
        this.timestampMicros = timestampMicros;
        this.userMicros = userMicros;
        this.systemMicros = systemMicros;
    }
}
