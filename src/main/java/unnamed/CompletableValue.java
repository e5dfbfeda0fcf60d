/*
 * Every method holds the object's monitor, so the first of complete, fail or cancel wins and later
 * calls return false without changing anything. cancel is recorded as a failure with the
 * CancellationException. getCompleted throws IllegalStateException before completion, rethrows a
 * stored failure as is, and otherwise returns the value, which may be null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/** A value completed once: with a result, a failure or a cancellation. Later attempts are refused. */
public final class CompletableValue implements JobHandle, ResultCompleter {
    public boolean done;
    public Object value;
    public Throwable failure;

    @Override
    public synchronized boolean complete(Object result) {
        if (done) {
            return false;
        }
        done = true;
        value = result;
        return true;
    }

    @Override
    public synchronized boolean fail(Throwable error) {
        if (done) {
            return false;
        }
        done = true;
        failure = error;
        return true;
    }

    public boolean cancel(CancellationException cause) {
        return fail(cause);
    }

    @Override
    public synchronized Object getCompleted() {
        if (!done) {
            throw new IllegalStateException("This job has not completed yet");
        }
        // After fail(null), failure stays null, so getCompleted returns a null value instead of
        // throwing.
        if (failure != null) {
            // sneakyThrow rethrows checked failures unwrapped; because it always throws, the outer
            // throw is never reached.
            throw sneakyThrow(failure);
        }
        return value;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
