/*
 * Mutable builder whose build() checks every required field before making an EventRecord; code is
 * the only field that may stay null.
 */
package unnamed;

import java.util.Map;

public final class EventBuilder {
    public String transportName;
    public Integer code;
    public EncodedData payload;
    public Long eventMillis;
    public Long uptimeMillis;
    public Map metadata;

    /** Names every missing required property in one message. */
    public EventRecord build() {
        // Each missing name carries a leading space, so if only payload and metadata are missing
        // the message is "Missing required properties: encodedPayload autoMetadata".
        String missing = transportName == null ? " transportName" : "";
        if (payload == null) {
            missing = missing.concat(" encodedPayload");
        }
        if (eventMillis == null) {
            missing = missing.concat(" eventMillis");
        }
        if (uptimeMillis == null) {
            missing = missing.concat(" uptimeMillis");
        }
        if (metadata == null) {
            missing = missing.concat(" autoMetadata");
        }
        if (!missing.isEmpty()) {
            Errors.invalid("Missing required properties:".concat(missing));
        }
        // Reached only when nothing is missing, because Errors.invalid always throws, so
        // eventMillis and uptimeMillis unbox safely here.
        return new EventRecord(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
