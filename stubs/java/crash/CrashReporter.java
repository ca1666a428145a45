// Stands in for the app-events SDK's crash shield (its own one needs the SDK initialized): an
// object or class whose code threw is remembered and from then on counts as disabled.
package crash;

import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class CrashReporter {
    private static final Set<Object> disabled = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static boolean isDisabled(Object o) {
        return disabled.contains(o);
    }

    public static void handleThrowable(Throwable e, Object o) {
        // Here every throwable disables o and is only logged; the SDK's own handler does nothing
        // until its crash shield is enabled.
        disabled.add(o);
        Log.w("CrashReporter", "disabled " + o, e);
    }

    public static void reset() {
        disabled.clear();
    }
}
