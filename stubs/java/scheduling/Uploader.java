package scheduling;

import store.EventStore;

/** Stand-in for datatransport's Uploader: the store whose old events it cleans up. */
public final class Uploader {
    public final EventStore store;

    public Uploader(EventStore store) {
        this.store = store;
    }
}
