/*
 * Each method forwards to FutureHandle.complete and returns whether this call was the one that
 * completed the future.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Completes the future it was made for; only the first completion counts.
 */
public final class FutureCompleter {
    public final FutureHandle future = new FutureHandle();

    public boolean set(Object value) {
        return future.complete(value, null);
    }

    public boolean fail(Throwable error) {
        return future.complete(null, error);
    }

    public boolean cancel() {
        return future.complete(null, new CancellationException("The future was cancelled"));
    }
}
