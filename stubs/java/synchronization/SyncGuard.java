package synchronization;

/** Stand-in for datatransport's SynchronizationGuard: runs a section with the store locked. */
public interface SyncGuard {
    Object runGuarded(CriticalSection section);

    interface CriticalSection {
        Object execute();
    }
}
