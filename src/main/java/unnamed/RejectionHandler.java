/*
 * Rejects a task that the installer pool cannot accept by throwing, so the submitter sees the
 * failure.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Refuses a task when the installer's pool is full; kind 2 serves the diagnostic export, the
 * others the update installs.
 */
public final class RejectionHandler implements RejectedExecutionHandler {
    public final int kind;
    public final Object owner;

    public RejectionHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // Every rejection throws, whatever the kind; kind 2 gets the export message, every other
        // kind the installer message.
        throw new RejectedExecutionException(this.kind == 2 ? "Diagnostic export is busy" : "Update installer is busy");
    }
}
