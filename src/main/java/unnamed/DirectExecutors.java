/*
 * Static accessor for the shared synchronous executor.
 */
package unnamed;

public final class DirectExecutors {
    private DirectExecutors() {
    }

    public static DirectExecutor direct() {
        return DirectExecutor.INSTANCE;
    }
}
