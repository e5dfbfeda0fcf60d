/*
 * Cancellable handle over a Future; cancel(true) interrupts the task's thread if it is running.
 */
package unnamed;

import java.util.concurrent.Future;

/**
 * Work started in a camera scope; cancelling interrupts it.
 */
public class LaunchedJob implements CancellableJob {
    public final Future future;

    public LaunchedJob(Future future) {
        this.future = future;
    }

    @Override
    public void cancel(Object cause) {
        future.cancel(true);
    }
}
