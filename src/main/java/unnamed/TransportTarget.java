/*
 * Value naming an event destination; its toString prints the backend, the priority and the extras.
 */
package unnamed;

import android.util.Base64;

/** Where events go: a backend, its extras and a priority. */
public final class TransportTarget {
    public final String backendName;
    public final byte[] extras;
    public final EventPriority priority;

    public TransportTarget(String backendName, byte[] extras, EventPriority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String toString() {
        // Extras print as unwrapped Base64, or as nothing when null, e.g. TransportContext(name,
        // priority, ).
        return "TransportContext(" + backendName + ", " + priority + ", "
                + (extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP)) + ")";
    }
}
