/*
 * Defers listeners until a result arrives, each run on its own executor.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * A result that arrives later; each listener runs on its executor once it has arrived.
 */
public interface PendingFuture {
    void addListener(Runnable listener, Executor executor);
}
