/*
 * Stores a camera's request parameters in insertion order. All changes lock the map itself. Each
 * change returns an already-completed PendingResult with VoidResult.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The parameters a camera's repeating request is built with.
 */
public final class RequestParams {
    public final LinkedHashMap parameters = new LinkedHashMap();

    public static PendingResult update(RequestParams params, Map values) {
        synchronized (params.parameters) {
            // Locks the map so concurrent updates do not interleave; an existing key keeps its
            // position and takes the new value.
            params.parameters.putAll(values);
        }
        return new PendingResult(VoidResult.INSTANCE);
    }

    public PendingResult remove(Set keys, UpdatePolicy policy) {
        synchronized (parameters) {
            // Keys not present are ignored; removing them through keySet also removes their
            // values.
            parameters.keySet().removeAll(keys);
        }
        return new PendingResult(VoidResult.INSTANCE);
    }
}
