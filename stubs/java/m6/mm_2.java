// Stands in for Firebase Performance's renamed pending event: a metric and the app state it was
// recorded in, kept until the manager can log it.
package m6;

public final class mm_2 {
    public final Object m;
    public final int mm;

    public mm_2(Object m, int mm) {
        this.m = m;
        this.mm = mm;
    }
}
