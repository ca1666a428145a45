// Stands in for Firebase Performance's GaugeManager (not served): one shared instance, which
// StatelessProvider kind 1 hands out.
package com.google.firebase.perf.session.gauges;

public final class GaugeManager {
    private static final GaugeManager instance = new GaugeManager();

    public static GaugeManager getInstance() {
        return instance;
    }
}
