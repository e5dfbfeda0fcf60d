/*
 * Keeps update and outcome listeners per key in concurrent maps and calls the matching listener
 * when a payload is delivered.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/** Hands a session's updates and outcome to the listener registered under its key. */
public final class Dispatcher {
    public final ConcurrentHashMap updateListeners = new ConcurrentHashMap();
    public final ConcurrentHashMap outcomeListeners = new ConcurrentHashMap();

    public void deliverUpdate(String key, UpdatePayload payload) {
        // An update for a key with no listener, or one that arrives after the outcome, is dropped
        // silently.
        UnaryFunction listener = (UnaryFunction) updateListeners.get(key);
        if (listener != null) {
            listener.invoke(payload);
        }
    }

    /** The outcome is final, so the session's listeners are dropped once it is delivered. */
    public void deliverOutcome(String key, OutcomePayload payload) {
        // The update listener is removed before the outcome listener runs, so no update reaches
        // the session after its outcome.
        updateListeners.remove(key);
        // remove looks up and detaches the listener in one atomic step, so a key's outcome
        // listener runs at most once, even with concurrent calls.
        UnaryFunction listener = (UnaryFunction) outcomeListeners.remove(key);
        if (listener != null) {
            listener.invoke(payload);
        }
    }
}
