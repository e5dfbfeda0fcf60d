/*
 * Cancellation signal for an aborted flow; it carries the owner that aborted it in a transient
 * field.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortException extends CancellationException {
    public final transient FlowOwner token;

    public FlowAbortException(FlowOwner owner) {
        super("Flow was aborted, no more elements needed");
        this.token = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Records an empty stack trace instead of walking the stack, which makes creating it
        // cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
