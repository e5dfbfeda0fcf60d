/*
 * Implements a one-shot completion: setResult, setException and cancel each set the outcome and
 * complete under the lock, then flush the queued listeners. The add methods either queue a
 * listener or submit it at once. Each wrapped listener checks the outcome fields itself, so every
 * listener is submitted on completion but acts only when its outcome matches. Executors are always
 * called outside the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * An operation that ends once, with a result, an exception or a cancellation. Listeners added
 * before the end wait for it; later ones are dispatched at once.
 */
public final class AsyncOperationImpl implements AsyncOperation {
    private final Object lock = new Object();
    /**
     * Holds listeners added before completion, each already wrapped to submit to its own executor.
     */
    private final ArrayList<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    public void setResult(Object result) {
        synchronized (lock) {
            if (complete) {
                // A second setResult or setException throws, so an outcome, once set, never
                // changes.
                throw new IllegalStateException("Task is already complete");
            }
            this.result = result;
            complete = true;
        }
        flush();
    }

    public void setException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.exception = exception;
            complete = true;
        }
        flush();
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) {
                // Cancelling after completion changes nothing and reports false; only a cancel
                // that ends the operation returns true.
                return false;
            }
            canceled = true;
            complete = true;
        }
        flush();
        return true;
    }

    @Override
    public AsyncOperation addSuccessListener(Executor executor, SuccessListener listener) {
        return whenComplete(executor, () -> {
            // Success means neither cancelled nor failed, so a null result still counts as
            // success.
            if (!canceled && exception == null) {
                listener.dispatchResult(result);
            }
        });
    }

    @Override
    public AsyncOperation addFailureListener(Executor executor, FailureListener listener) {
        return whenComplete(executor, () -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    @Override
    public AsyncOperation addCanceledListener(Executor executor, Runnable listener) {
        return whenComplete(executor, () -> {
            if (canceled) {
                listener.run();
            }
        });
    }

    @Override
    public AsyncOperation addCompleteListener(Executor executor, CompleteListener listener) {
        return whenComplete(executor, () -> listener.onComplete(this));
    }

    private AsyncOperation whenComplete(Executor executor, Runnable listener) {
        synchronized (lock) {
            // The completion check and the queueing share one lock, so a listener cannot fall
            // between the check and a flush and be lost.
            if (!complete) {
                waiting.add(() -> executor.execute(listener));
                return this;
            }
        }
        // The operation is already complete, so the listener is submitted immediately.
        executor.execute(listener);
        return this;
    }

    private void flush() {
        ArrayList<Runnable> listeners;
        synchronized (lock) {
            // The queue is copied and cleared under the lock and run outside it, so a listener
            // that adds another listener does not block on the lock.
            listeners = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
