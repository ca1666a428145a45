package scheduling;

import store.EventStore;

/** Stand-in for datatransport's WorkInitializer: reschedules the contexts left in the store. */
public final class WorkInitializer {
    public final EventStore store;
    public final WorkScheduler scheduler;

    public WorkInitializer(EventStore store, WorkScheduler scheduler) {
        this.store = store;
        this.scheduler = scheduler;
    }
}
