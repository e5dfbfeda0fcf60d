/*
 * Wraps an executor service and submits each task while holding lock, so a submission never
 * overlaps other code that holds the same lock while using the service.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The camera executor: runs tasks on the service until it is shut down; the lock guards the
 * service.
 */
public final class CameraExecutor implements Executor {
    public final Object lock = new Object();
    public final ExecutorService service;

    public CameraExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (lock) {
            service.execute(task);
        }
    }
}
