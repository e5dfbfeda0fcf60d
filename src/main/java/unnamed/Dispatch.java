/*
 * Runs a suspending block on a camera dispatcher and blocks the calling thread until the block's
 * result is ready.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class Dispatch {
    private Dispatch() {
    }

    /**
     * Runs the block on the dispatcher and returns its result once it has run.
     */
    public static Object runOn(CameraDispatcher dispatcher, SuspendBlock block, Resumable completion) {
        FutureTask task = new FutureTask(() -> block.invoke(completion));
        // If the dispatcher runs the task on the calling thread, the task has finished before get
        // is called; otherwise get waits for it.
        dispatcher.execute(task);
        try {
            return task.get();
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the exception is wrapped, so callers can still
            // see the interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            // The cause is unwrapped, so the block's own exception becomes the cause of the
            // IllegalStateException.
            throw new IllegalStateException(e.getCause());
        }
    }
}
