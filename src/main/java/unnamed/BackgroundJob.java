/*
 * Records cancellation state shared across threads.
 */
package unnamed;

/**
 * A background job; cancel stops it with an optional cause.
 */
public final class BackgroundJob {
    public volatile boolean cancelled;
    public volatile Object cause;

    public void cancel(Object cause) {
        // The cause is written before the volatile flag, so a thread that reads cancelled as true
        // also sees this cause.
        this.cause = cause;
        this.cancelled = true;
    }
}
