/*
 * A shared sentinel continuation that marks a coroutine as finished; asking it for its context
 * always throws.
 */
package unnamed;

public final class CompletedMarker implements Resumable {
    public static final CompletedMarker INSTANCE = new CompletedMarker();

    @Override
    public ExecutionContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public String toString() {
        return "This continuation is already complete";
    }
}
