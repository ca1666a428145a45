/*
 * ComponentKey takes a supplier of Component registrations and resolves a requested type through
 * that type's factory; getAll gathers every SettingsComponent value as a Set of NamedValue. The
 * tests cover values computed from the registered Context, empty results for unregistered types,
 * and the exceptions for a duplicate, a missing dependency and an undeclared lookup. The first
 * test also checks StatelessProvider and SwitchingProvider.
 */
package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.settings.NamedValue;
import app.settings.SettingsComponent;

import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import storage.SessionFactory;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ComponentKeyTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The factory ignores its argument and always returns the Robolectric application.
     */
    private Component<Context> contextComponent() {
        Component.Builder<Context> builder = Component.builder(Context.class);
        builder.factory = c -> context;
        return builder.build();
    }

    @Test
    public void settingsComponentsResolveThroughTheirFactoriesWithTheContext() {
        // Each SettingsComponent computes its value from the resolved Context when it is
        // requested.
        ComponentKey runtime = new ComponentKey(() -> Arrays.asList(contextComponent(),
                SettingsComponent.create("app-id", Context::getPackageName),
                SettingsComponent.create("target-sdk", c -> String.valueOf(c.getApplicationInfo().targetSdkVersion))));

        // The set's order is not fixed, so the loop picks the expected value by name.
        Set<NamedValue> values = runtime.getAll(NamedValue.class);
        assertEquals(2, values.size());
        for (NamedValue value : values) {
            assertEquals(value.getName().equals("app-id") ? context.getPackageName()
                    : String.valueOf(context.getApplicationInfo().targetSdkVersion), value.getValue());
        }
        // A second getAll returns an equal set.
        assertEquals(values, runtime.getAll(NamedValue.class));
        assertSame(context, runtime.get(Context.class));
        assertSame(GaugeManager.getInstance(), StatelessProvider.gaugeProvider.get());
        // SwitchingProvider passes its context and session id into the SessionFactory it returns.
        SessionFactory session = (SessionFactory) new SwitchingProvider(context, "s1").get();
        assertSame(context, session.context);
        assertEquals("s1", session.sessionId);
    }

    @Test
    public void unregisteredTypesResolveToNothing() {
        ComponentKey runtime = new ComponentKey(() -> Collections.singletonList(contextComponent()));
        assertNull(runtime.get(String.class));
        assertTrue(runtime.getAll(NamedValue.class).isEmpty());
    }

    @Test
    public void invalidRegistrationsAndUndeclaredRequestsThrow() {
        // Registering Context twice is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> new ComponentKey(() -> Arrays.asList(contextComponent(), contextComponent())));
        // A SettingsComponent registered without any Context component fails at construction with
        // IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> new ComponentKey(() -> Collections.singletonList(SettingsComponent.create("n", c -> "v"))));

        Component.Builder<String> undeclared = Component.builder(String.class);
        // The factory reads Context without declaring it on the builder. Construction still
        // succeeds, and the lookup fails only when String is requested.
        undeclared.factory = c -> String.valueOf(c.get(Context.class));
        ComponentKey runtime = new ComponentKey(() -> Arrays.asList(contextComponent(), undeclared.build()));
        assertThrows(IllegalArgumentException.class, () -> runtime.get(String.class));
    }
}
