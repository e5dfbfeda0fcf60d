/*
 * Records a failed value check: the offending value, its tag, a CheckMode, and an exception built
 * at construction with the first two frames cut from its trace. compute() then throws that
 * exception, logs the value, or returns null, according to mode. require() returns the same
 * object, so any further checks chained after a failure do nothing.
 */
package unnamed;

import android.util.Log;

import java.util.Arrays;
import java.util.Collection;

public final class CheckedValueFailure extends ValueCheck {
    public final Object value;
    public final String tag;
    public final CheckFailedException exception;
    public final CheckMode mode;

    public CheckedValueFailure(Object value, String tag, MessageLogger supplier, CheckMode mode) {
        super();
        // Dereferences value, so a null value fails here with a NullPointerException before any
        // field is set.
        value.getClass();
        this.value = value;
        this.tag = tag;
        this.mode = mode;
        this.exception = new CheckFailedException(tag + " value: " + value);
        StackTraceElement[] stack = exception.getStackTrace();
        stack.getClass();
        // Keeps all but the first two frames: a 10-frame trace gives count 8 and keeps
        // stack[2..9], and a trace of two frames or fewer becomes empty.
        int count = stack.length - 2;
        if (count < 0) {
            count = 0;
        }
        if (count < 0) {
            Failures.failArgument("Requested element count " + count + " is less than zero.");
            throw null;
        }
        Collection kept;
        if (count == 0) {
            kept = EmptyItems.INSTANCE;
        } else {
            int len = stack.length;
            if (count >= len) {
                kept = CollectionUtils.fromArray(stack);
            } else if (count == 1) {
                kept = CollectionUtils.singleton(stack[len - 1]);
            } else {
                kept = Arrays.asList(Arrays.copyOfRange(stack, len - count, len));
                kept.getClass();
            }
        }

        // The trimmed frames replace the exception's trace, so STRICT mode in compute() throws it
        // with that shorter trace.
        exception.setStackTrace((StackTraceElement[]) kept.toArray(new StackTraceElement[0]));
    }

    @Override
    public final ValueCheck require(String message, StreamPredicate streamPredicate) {
        return this;
    }

    @Override
    public final Object compute() {
        try {
            switch (this.mode) {
                case STRICT:
                    throw exception;
                case LOG: {
                    Object shown = value;
                    shown.getClass();
                    Log.d("lp0", this.tag + " value: " + shown);
                    return null;
                }
                case QUIET:
                    return null;
                default:
                    throw new NoMatchingBranchException();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
