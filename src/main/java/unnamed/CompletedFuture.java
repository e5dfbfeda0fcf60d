/*
 * Holds a future that is already complete, so a listener added to it runs as soon as it is added.
 */
package unnamed;

public final class CompletedFuture {
    /**
     * Adding a listener only hands it to the given executor, and no result value is stored.
     */
    public static final PendingFuture NULL_RESULT = (listener, executor) -> executor.execute(listener);

    private CompletedFuture() {
    }
}
