/*
 * Persists the event, then schedules its backend's upload as attempt 1.
 */
package scheduling;

import synchronization.SyncGuard;
import transport.EventInternal;
import transport.TransportContext;

/** Stand-in for the scheduler's guarded step: store the event, then schedule its upload. */
public final class ScheduleEventAction implements SyncGuard.CriticalSection {
    private final EventDispatcher dispatcher;
    private final TransportContext request;
    private final EventInternal event;

    public ScheduleEventAction(EventDispatcher dispatcher, TransportContext request, EventInternal event) {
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
