/*
 * Runs a callable once on behalf of a future: setting completerRef arms it, and run takes the
 * completer out atomically.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A callable run once on a handler; its outcome completes the completer held in completerRef,
 * unless the future was cancelled first.
 */
public final class ScheduledTask implements Runnable {
    public final AtomicReference completerRef = new AtomicReference();
    public final Handler handler;
    public final Callable callable;

    public ScheduledTask(Handler handler, Callable callable) {
        this.handler = handler;
        this.callable = callable;
    }

    @Override
    public void run() {
        // getAndSet(null) runs the callable at most once per completer, and not at all if the
        // completer is already taken or was never set. An exception from the callable fails the
        // completer instead of escaping run.
        FutureCompleter completer = (FutureCompleter) completerRef.getAndSet(null);
        if (completer != null) {
            try {
                completer.set(callable.call());
            } catch (Exception e) {
                completer.fail(e);
            }
        }
    }
}
