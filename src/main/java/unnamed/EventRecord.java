/*
 * Immutable value that EventBuilder.build creates once the required fields are checked.
 */
package unnamed;

import java.util.Map;

/** A stored event: its transport name, times, payload, optional code and metadata. */
public final class EventRecord {
    public final String transportName;
    public final Integer code;
    public final EncodedData payload;
    /**
     * The two times are primitive longs, so a record always has them; only code may be null.
     */
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public EventRecord(String transportName, Integer code, EncodedData payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }
}
