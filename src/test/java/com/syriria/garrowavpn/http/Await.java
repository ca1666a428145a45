package com.syriria.garrowavpn.http;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (requests answer on other threads). */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // Fails after 10 seconds rather than hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Callbacks posted to the main thread only run when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives worker threads time to answer between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, for callbacks that leave no trace to wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        // Always waits the full 300 ms, running the looper throughout.
        until(() -> System.currentTimeMillis() > end);
    }
}
