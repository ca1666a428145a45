package store;

import java.util.List;

/** Stand-in for the uploader's "record success" job: drops the events that were sent. */
public final class StoreJob {
    private final EventStore store;
    private final List<Long> sent;

    public StoreJob(EventStore store, List<Long> sent) {
        this.store = store;
        this.sent = sent;
    }

    public Object run() {
        store.recordSuccess(sent);
        return null;
    }
}
