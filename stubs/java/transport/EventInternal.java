/*
 * withMetadata returns a new event over a copied metadata map.
 */
package transport;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for datatransport's EventInternal: an event's name, payload and metadata. */
public final class EventInternal {
    public final String name;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public EventInternal(String name, byte[] payload, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        this.metadata = metadata;
    }

    public EventInternal withMetadata(String key, String value) {
        Map<String, String> copy = new HashMap<>(metadata);
        copy.put(key, value);
        return new EventInternal(name, payload, copy);
    }
}
