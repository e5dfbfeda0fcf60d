/*
 * listeners is also the lock that guards done, value and failure. addListener queues a listener
 * while the future is pending and runs it at once after completion. complete sets the outcome once
 * and then runs every queued listener on its own executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * A future completed from outside, once: with a value, a failure or a cancellation. tag describes
 * what it waits for.
 */
public final class FutureHandle implements PendingFuture {
    private final ArrayList<Runnable> listeners = new ArrayList<>();
    public Object tag;
    public boolean done;
    public Object value;
    public Throwable failure;

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (listeners) {
            if (!done) {
                // The listener is wrapped so that it reaches its executor only when complete runs
                // the wrapper.
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        // Runs outside the lock, so a listener may call back into this future without deadlock.
        executor.execute(listener);
    }

    public boolean complete(Object value, Throwable failure) {
        ArrayList<Runnable> waiting;
        synchronized (listeners) {
            if (done) {
                return false;
            }
            done = true;
            this.value = value;
            this.failure = failure;
            // Listeners are copied and cleared under the lock and run after it is released; an
            // addListener arriving now sees done and runs its listener directly.
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : waiting) {
            listener.run();
        }
        return true;
    }

    public boolean isCancelled() {
        // cancel() stores a CancellationException as the failure, which is what this detects.
        return failure instanceof CancellationException;
    }

    @Override
    public String toString() {
        return "FutureHandle[" + (done ? (failure == null ? "value=" + value : "failure=" + failure) : "tag=" + tag) + "]";
    }
}
