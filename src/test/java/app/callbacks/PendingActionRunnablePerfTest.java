/*
 * PendingActionRunnable is given a different target and argument in each case: a LazySet with a
 * Provider, a DeviceCacheManager with a Context, a MemoryGaugeCollector with a Timer, or a
 * TransportManager with a PendingPerfEvent. Each test runs the runnable directly on the test
 * thread and then inspects the target's state to see what run did for that pair.
 */
package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.inject.Provider;
import com.google.firebase.perf.config.DeviceCacheManager;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.transport.TransportManager;
import com.google.firebase.perf.util.Timer;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import components.LazySet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PendingActionRunnablePerfTest {

    @Test
    public void providerSetQueuesUntilResolvedThenAddsResolved() {
        LazySet set = new LazySet();
        AtomicInteger calls = new AtomicInteger();
        // The counter records each call to the provider, and each call returns "a" followed by the
        // current count.
        Provider<String> first = () -> "a" + calls.incrementAndGet();

        new PendingActionRunnable(set, first).run();
        // run only queues the provider, so the count is still zero here. The get call on the next
        // line resolves it, which yields a1.
        assertEquals(0, calls.get());
        assertEquals(Set.of("a1"), set.get());

        // A provider added after the set has resolved is included on the next get, and the first
        // provider is not called again, so calls stays at 1.
        new PendingActionRunnable(set, (Provider<String>) () -> "b").run();
        assertEquals(Set.of("a1", "b"), set.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void preferencesLoadOnceAndOnlyWithAContext() {
        DeviceCacheManager cache = new DeviceCacheManager();
        // A null context leaves sharedPref unset instead of loading preferences.
        new PendingActionRunnable(cache, (Context) null).run();
        assertNull(cache.sharedPref);

        Context context = RuntimeEnvironment.getApplication();
        // The value is written to the FirebasePerfSharedPrefs file first, so the loaded
        // preferences can be recognised by reading it back.
        context.getSharedPreferences("FirebasePerfSharedPrefs", 0).edit().putInt("k", 7).commit();
        new PendingActionRunnable(cache, context).run();
        SharedPreferences loaded = cache.sharedPref;
        assertEquals(7, loaded.getInt("k", 0));
        // A second run with a context keeps the instance already loaded, so preferences load only
        // once.
        new PendingActionRunnable(cache, context).run();
        assertSame(loaded, cache.sharedPref);
    }

    @Test
    public void collectorKeepsNonNullReadingsAndManagerLogsPendingEvent() {
        MemoryGaugeCollector collector = new MemoryGaugeCollector("/proc/self/status");
        new PendingActionRunnable(collector, new Timer()).run();
        // A null timer adds no reading, and the collector on a missing file is separate, so only
        // the first run adds to this collector.
        new PendingActionRunnable(collector, (Timer) null).run();
        new PendingActionRunnable(new MemoryGaugeCollector("/proc/self/missing"), new Timer()).run();
        assertEquals(1, collector.memoryMetricReadings.size());
        // Reading the test process's own status file gives a positive resident size.
        assertTrue(collector.memoryMetricReadings.peek().residentKb > 0);

        TransportManager manager = new TransportManager();
        // The event is logged with its metric name and app state exactly as given.
        new PendingActionRunnable(manager, new PendingPerfEvent("trace:start", 2)).run();
        assertEquals(1, manager.logged.size());
        assertEquals("trace:start", manager.logged.get(0).perfMetric);
        assertEquals(2, manager.logged.get(0).appState);
    }
}
