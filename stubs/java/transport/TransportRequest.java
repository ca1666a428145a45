package transport;

/** Stand-in for datatransport's TransportContext: the backend an event is sent through. */
public final class TransportRequest {
    private final String backendName;

    public TransportRequest(String backendName) {
        this.backendName = backendName;
    }

    public String getBackendName() {
        return backendName;
    }
}
