/*
 * Kind 1 casts target to a FutureCompleter and arg to a Throwable; any other kind casts target to
 * a UnaryFunction and forwards arg to it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A one-argument function picked by kind. Kind 1 completes a future's completer from a job's
 * completion cause: cancelled, failed, or done with null. Other kinds apply the wrapped function.
 */
public final class FunctionAdapter implements UnaryFunction {
    public final int kind;
    public final Object target;

    public FunctionAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object arg) {
        if (kind != 1) {
            return ((UnaryFunction) target).invoke(arg);
        }
        FutureCompleter completer = (FutureCompleter) target;
        Throwable cause = (Throwable) arg;
        // A null cause means normal completion, so the future gets the value null.
        if (cause == null) {
            completer.set(null);
        } else if (cause instanceof CancellationException) {
            completer.cancel();
        } else {
            completer.fail(cause);
        }
        // Kind 1 always returns the VoidResult singleton and drops the completer's boolean.
        return VoidResult.INSTANCE;
    }
}
