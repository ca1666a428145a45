/*
 * Holds backends, store and scheduler; the store also serves as guard.
 */
package scheduling;

import java.util.Map;
import java.util.logging.Logger;

import backend.TransportBackend;
import store.EventStore;
import synchronization.SyncGuard;

/** Stand-in for datatransport's DefaultScheduler: the registered backends, store and scheduler. */
public final class EventDispatcher {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    public final Map<String, TransportBackend> backendRegistry;
    public final EventStore store;
    public final SyncGuard executionGuard;
    public final WorkScheduler scheduler;

    public EventDispatcher(Map<String, TransportBackend> backendRegistry, EventStore store, WorkScheduler scheduler) {
        this.backendRegistry = backendRegistry;
        this.store = store;
        this.executionGuard = store;
        this.scheduler = scheduler;
    }
}
