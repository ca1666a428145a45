// Stands in for a renamed Firebase class whose static int PendingActionRunnable mode 1 reads.
package a5;

public final class n_2 {
    public static int mmmmmmm;
}
