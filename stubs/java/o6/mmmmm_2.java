// Stands in for Firebase Performance's renamed memory reading: when it was taken and the
// process's resident memory in KB.
package o6;

public final class mmmmm_2 {
    public final long timestampMicros;
    public final long residentKb;

    public mmmmm_2(long timestampMicros, long residentKb) {
        this.timestampMicros = timestampMicros;
        this.residentKb = residentKb;
    }
}
