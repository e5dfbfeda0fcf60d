/*
 * Fixes where one camera's work runs: tasks go to the dispatcher, while the scheduled executor and
 * the timeout in milliseconds serve the idle timeout; all three are set once.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Where a camera's work runs: its dispatcher, and the timer for its idle timeout.
 */
public final class CameraScope {
    public final CameraDispatcher dispatcher;
    public final ScheduledExecutorService timer;
    public final long idleTimeoutMillis;

    public CameraScope(CameraDispatcher dispatcher, ScheduledExecutorService timer, long idleTimeoutMillis) {
        this.dispatcher = dispatcher;
        this.timer = timer;
        this.idleTimeoutMillis = idleTimeoutMillis;
    }
}
