/*
 * Checks two jobs UiJobTask runs depending on how it is built. One hands a Provider to a
 * ProviderHolder. The other takes a single CPU or heap gauge reading stamped with a Timer. The
 * holder test registers handlers both before and after the provider arrives. The gauge tests also
 * run with a null timer or an unreadable stat file to show that such runs add no entry.
 */
package app.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.di.ComponentKey;
import app.di.ProviderHolder;
import app.gauges.CpuGaugeCollector;
import app.gauges.HeapGaugeCollector;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiJobTaskProviderGaugeTest {

    @Test
    @SuppressWarnings("unchecked")
    public void holderTakesItsProviderOnceAndTellsWaitingHandlers() {
        // A ComponentKey over no components hands out a String deferred that has no provider yet;
        // the cast gives access to the holder's get.
        ProviderHolder<String> holder = (ProviderHolder<String>)
                new ComponentKey(Collections::emptyList).getDeferred(String.class);
        List<String> handled = new ArrayList<>();
        holder.whenAvailable(p -> handled.add("first:" + p.get()));
        holder.whenAvailable(p -> handled.add("second:" + p.get()));
        Provider<String> provider = () -> "value";

        // Running the task sets the provider and calls both waiting handlers in the order they
        // were registered. A handler added afterwards runs at once.
        new UiJobTask(holder, provider).run();
        holder.whenAvailable(p -> handled.add("late:" + p.get()));

        assertEquals(List.of("first:value", "second:value", "late:value"), handled);
        assertEquals("value", holder.get());
        // The holder already has its provider, so a second one is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new UiJobTask(holder, provider).run());
    }

    @Test
    public void gaugesKeepOnlyReadingsTheyCouldTake() {
        Timer timer = new Timer();
        CpuGaugeCollector cpu = new CpuGaugeCollector("/proc/self/stat");
        new UiJobTask(cpu, timer).run();
        // The null timer and the missing stat file each leave the entries unchanged, so only the
        // first run counts.
        new UiJobTask(cpu, (Timer) null).run();
        new UiJobTask(new CpuGaugeCollector("/proc/self/missing"), timer).run();
        assertEquals(1, cpu.entries.size());
        assertTrue(cpu.entries.get(0).userMicros > 0);
        // The reading's timestamp, in microseconds, must fall within one minute before the timer's
        // current time.
        assertTrue(cpu.entries.get(0).timestampMicros >= timer.getCurrentTimestampMicros() - 60_000_000L);

        HeapGaugeCollector memory = new HeapGaugeCollector();
        new UiJobTask(memory, timer).run();
        new UiJobTask(memory, (Timer) null).run();
        assertEquals(1, memory.entries.size());
        assertTrue(memory.entries.iterator().next().usedHeapKb > 0);
    }
}
