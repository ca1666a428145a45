package logging;

/** Stand-in for datatransport's Logging: hands on to the served runtime's Logging. */
public final class Logging {
    private Logging() {
    }

    public static void debug(String tag, String message) {
        com.google.android.datatransport.runtime.logging.Logging.d(tag, message);
    }

    public static void debugFormat(String tag, String format, Object arg) {
        com.google.android.datatransport.runtime.logging.Logging.d(tag, format, arg);
    }

    public static void error(String tag, String message, Throwable e) {
        com.google.android.datatransport.runtime.logging.Logging.e(tag, message, e);
    }
}
