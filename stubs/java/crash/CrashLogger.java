package crash;

import android.util.Log;

/** Stand-in for Crashlytics' Logger: messages under the "FirebaseCrashlytics" tag. */
public final class CrashLogger {
    public static final CrashLogger INSTANCE = new CrashLogger();

    public void debug(String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message);
        }
    }

    public void warn(String message) {
        Log.w("FirebaseCrashlytics", message);
    }
}
