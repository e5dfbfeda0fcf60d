/*
 * Runs a suspendable task synchronously with a fixed context.
 */
package unnamed;

public final class Blocking {
    private Blocking() {
    }

    /**
     * Runs the task on the calling thread, in the given context, and returns its result.
     */
    public static Object run(ExecutionContext context, SuspendTask task) {
        // The task receives a supplier that always returns the context passed in.
        return task.invoke(() -> context);
    }
}
