package completion;

/** Stand-in for datatransport's schedule callback: null on success, else the failure. */
public interface CompletionCallback {
    void onComplete(Exception error);
}
