// Stands in for Firebase Performance's transport manager: the upload service cannot be had, so
// syncLog logs each metric with its app state into logged.
package com.google.firebase.perf.transport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TransportManager {
    public final List<PendingPerfEvent> logged = new CopyOnWriteArrayList<>();

    public void syncLog(Object metric, int appState) {
        logged.add(new PendingPerfEvent(metric, appState));
    }
}
