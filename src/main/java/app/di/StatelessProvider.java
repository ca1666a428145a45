/*
 * A provider with no per-call state whose kind selects the value: 0 gives an empty set, and any
 * other kind gives the GaugeManager singleton.
 */
package app.di;

import com.google.firebase.perf.session.gauges.GaugeManager;

import java.util.Collections;

import com.google.firebase.inject.Provider;

public final class StatelessProvider implements Provider {


    public final int kind;
    /**
     * Shared instances, so callers need not create one per lookup.
     */
    public static final StatelessProvider emptySetProvider = new StatelessProvider(0);
    public static final StatelessProvider gaugeProvider = new StatelessProvider(1);

    public StatelessProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Collections.emptySet();
            default:
                return GaugeManager.getInstance();
        }
    }
}
