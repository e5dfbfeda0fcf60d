/*
 * Wraps the value a request update completes with.
 */
package unnamed;

/**
 * The outcome of a request update, known once the update is made.
 */
public final class PendingResult {
    public final Object value;

    public PendingResult(Object value) {
        this.value = value;
    }
}
