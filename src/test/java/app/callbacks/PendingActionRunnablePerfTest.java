package app.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.inject.Provider;
import com.google.firebase.perf.util.Timer;

import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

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
        a5.rr_2 set = new a5.rr_2();
        AtomicInteger calls = new AtomicInteger();
        Provider<String> first = () -> "a" + calls.incrementAndGet();

        new PendingActionRunnable(set, first).run();
        assertEquals(0, calls.get());
        assertEquals(Set.of("a1"), set.get());

        new PendingActionRunnable(set, (Provider<String>) () -> "b").run();
        assertEquals(Set.of("a1", "b"), set.get());
        assertEquals(1, calls.get());
    }

    @Test
    public void preferencesLoadOnceAndOnlyWithAContext() {
        e6.rrrrr_2 cache = new e6.rrrrr_2();
        new PendingActionRunnable(cache, (Context) null).run();
        assertNull(cache.m);

        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("FirebasePerfSharedPrefs", 0).edit().putInt("k", 7).commit();
        new PendingActionRunnable(cache, context).run();
        SharedPreferences loaded = cache.m;
        assertEquals(7, loaded.getInt("k", 0));
        new PendingActionRunnable(cache, context).run();
        assertSame(loaded, cache.m);
    }

    @Test
    public void collectorKeepsNonNullReadingsAndManagerLogsPendingEvent() {
        l6.m_2 collector = new l6.m_2("/proc/self/status");
        new PendingActionRunnable(collector, new Timer()).run();
        new PendingActionRunnable(collector, (Timer) null).run();
        new PendingActionRunnable(new l6.m_2("/proc/self/missing"), new Timer()).run();
        assertEquals(1, collector.m.size());
        assertTrue(collector.m.peek().residentKb > 0);

        m6.mmmmm_2 manager = new m6.mmmmm_2();
        new PendingActionRunnable(manager, new m6.mm_2("trace:start", 2)).run();
        assertEquals(1, manager.logged.size());
        assertEquals("trace:start", manager.logged.get(0).m);
        assertEquals(2, manager.logged.get(0).mm);
    }
}
