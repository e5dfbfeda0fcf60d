package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The camera executor: runs tasks on the service T until it is shut down. The lock S guards T.
 */
public final class CameraExecutor implements Executor {
    public final Object S = new Object();
    public final ExecutorService T;

    public CameraExecutor(ExecutorService service) {
        this.T = service;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (S) {
            T.execute(task);
        }
    }
}
