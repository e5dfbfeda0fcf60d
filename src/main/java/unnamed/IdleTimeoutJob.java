package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Runs the idle callback once a camera has been unused for the scope's idle timeout.
 */
public final class IdleTimeoutJob extends LaunchedJob {
    public IdleTimeoutJob(CameraScope scope, Runnable onIdle) {
        // onIdle is scheduled once on the scope's timer, idleTimeoutMillis milliseconds ahead, and
        // LaunchedJob receives the scheduled task.
        super(scope.timer.schedule(onIdle, scope.idleTimeoutMillis, TimeUnit.MILLISECONDS));
    }
}
