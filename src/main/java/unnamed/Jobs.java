/*
 * Starts work on a camera scope's dispatcher and returns a handle that can cancel it.
 */
package unnamed;

import java.util.concurrent.FutureTask;

public final class Jobs {
    private Jobs() {
    }

    /**
     * Starts the block on the scope's dispatcher, in the scope's own context and at once.
     */
    public static CancellableJob launch(CameraScope scope, Object context, Runnable block, int flags) {
        // FutureTask keeps any exception from block inside the task instead of throwing it on the
        // dispatcher thread.
        FutureTask task = new FutureTask(block, null);
        scope.dispatcher.execute(task);
        return new LaunchedJob(task);
    }
}
