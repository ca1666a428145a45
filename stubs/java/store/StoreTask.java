package store;

import transport.TransportContext;

/** Stand-in for the uploader's "load batch" job: the ids of the events waiting for a backend. */
public final class StoreTask {
    private final EventStore store;
    private final TransportContext request;

    public StoreTask(EventStore store, TransportContext request) {
        this.store = store;
        this.request = request;
    }

    public Object run() {
        return store.loadBatch(request);
    }
}
