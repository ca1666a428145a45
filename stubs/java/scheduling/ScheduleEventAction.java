package scheduling;

import synchronization.SyncGuard;
import transport.TransportEventSender;
import transport.TransportRequest;

/** Stand-in for the scheduler's guarded step: store the event, then schedule its upload. */
public final class ScheduleEventAction implements SyncGuard.CriticalSection {
    private final EventDispatcher dispatcher;
    private final TransportRequest request;
    private final TransportEventSender event;

    public ScheduleEventAction(EventDispatcher dispatcher, TransportRequest request, TransportEventSender event) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.event = event;
    }

    @Override
    public Object execute() {
        dispatcher.store.persist(request, event);
        dispatcher.scheduler.schedule(request, 1);
        return null;
    }
}
