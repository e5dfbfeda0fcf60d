/*
 * Creates a completer, lets the resolver start work with it, and stores what the resolver returns
 * as the future's tag.
 */
package unnamed;

public final class FutureAdapter {
    private FutureAdapter() {
    }

    /**
     * A future completed through the completer handed to the resolver; a resolver that throws
     * fails it.
     */
    public static PendingFuture getFuture(FutureResolver resolver) {
        FutureCompleter completer = new FutureCompleter();
        try {
            completer.future.tag = resolver.attachCompleter(completer);
        } catch (Exception e) {
            // If the resolver completed the future before throwing, fail returns false and the
            // first outcome stays.
            completer.fail(e);
        }
        return completer.future;
    }
}
