/*
 * Collects shutdown callbacks per kind.
 */
package unnamed;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Shutdown callbacks by kind.
 */
public final class CallbackRegistry {
    private final EnumMap<CallbackKind, ArrayList<Runnable>> callbacks = new EnumMap<>(CallbackKind.class);

    public synchronized void register(CallbackKind kind, Runnable callback) {
        // The kind's list is created on first use; callbacks keep registration order, and the same
        // one may be added twice.
        callbacks.computeIfAbsent(kind, k -> new ArrayList<>()).add(callback);
    }
}
