/*
 * Passes each task straight to the wrapped executor, adding no queue or thread of its own; as a
 * context element it lets code find where camera work should be submitted.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs camera work on its executor; as a context element it names where work runs.
 */
public final class CameraDispatcher implements ContextElement, Executor {
    public final Executor executor;

    public CameraDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
