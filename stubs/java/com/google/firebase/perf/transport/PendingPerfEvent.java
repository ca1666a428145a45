// Stands in for Firebase Performance's pending event: a metric and the app state it was recorded
// in, kept until the manager can log it.
package com.google.firebase.perf.transport;

public final class PendingPerfEvent {
    public final Object perfMetric;
    public final int appState;

    public PendingPerfEvent(Object perfMetric, int appState) {
        this.perfMetric = perfMetric;
        this.appState = appState;
    }
}
