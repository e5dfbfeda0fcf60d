package unnamed;

/**
 * A background job; b cancels it with an optional cause.
 */
public final class BackgroundJob {
    public volatile boolean cancelled;
    public volatile Object cause;

    public void b(Object cause) {
        this.cause = cause;
        this.cancelled = true;
    }
}
