/*
 * Shared gate state read across threads; every field that changes is volatile, and clock is a
 * TimeSource fixed at creation.
 */
package unnamed;

/**
 * The update channel's gate: enabled while the activity is resumed, closed for good once the
 * activity is gone, and holding the token of the one install that may run.
 */
public final class UpdateVerificationState {
    public final Object clock = new TimeSource();
    public volatile Object currentVersionSupplier;
    public volatile Object activeToken;
    public volatile boolean enabled;
    public volatile boolean closed;

    /**
     * Bit 1 of flags starts the gate enabled, bit 2 starts it closed.
     */
    public UpdateVerificationState(int flags) {
        // E.g. flags 3 starts the gate enabled and closed, and 0 starts it neither.
        this.enabled = (flags & 1) != 0;
        this.closed = (flags & 2) != 0;
    }
}
