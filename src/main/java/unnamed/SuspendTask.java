/*
 * Suspending helpers: invoke answers at once from a capture's runner state, and execute drives one
 * suspending step through a labelled continuation frame.
 */
package unnamed;

/**
 * A suspending block picked by kind. Kind 6 submits a capture (second) for a camera session owner
 * (first) and answers whether the session could still take it.
 */
public final class SuspendTask {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public SuspendTask(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    /**
     * Ignores completion and kind and never suspends, answering from the runner's isActive at the
     * moment of the call.
     */
    public Object invoke(Resumable completion) {
        CaptureHandle capture = (CaptureHandle) this.second;
        return Boolean.valueOf(capture.runner.isActive());
    }

    /**
     * Runs step (a BinaryFunction of value and a continuation) as a suspending call: gives its
     * result, or COROUTINE_SUSPENDED while it is suspended. The continuation re-enters here with
     * the outcome, which is then returned, or thrown when it is a failure.
     */
    public static Object execute(Object value, Object step, Resumable continuation) {
        CoroutineContinuation frame;
        // A set sign bit on label marks a frame re-entering with its outcome; subtracting
        // Integer.MIN_VALUE clears that bit, e.g. 0x80000001 becomes 1. Any other continuation
        // gets a fresh frame wrapping it.
        if (continuation instanceof CoroutineContinuation
                && (((CoroutineContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (CoroutineContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CoroutineContinuation(continuation);
        }
        // On re-entry, a failure stored in result is thrown here, before the label is checked.
        ThrowableHelper.throwOnFailure(frame.result);
        if (frame.label == 0) {
            // Label 1 is set before step is called, so re-entry skips the call and returns the
            // stored result.
            frame.label = 1;
            return ((BinaryFunction) step).apply(value, frame);
        }
        return frame.result;
    }
}
