package app.metrics;

/**
 * A memory reading: when it was taken and the Java heap in use, in KB.
 */
public final class HeapMemoryReading {
    public final long timestampMicros;
    /**
     * Bytes in use divided by 1024, rounded down.
     */
    public final long usedHeapKb;

    public HeapMemoryReading(long timestampMicros, long usedHeapKb) {
        this.timestampMicros = timestampMicros;
        this.usedHeapKb = usedHeapKb;
    }
}
