/*
 * Per-call record whose final fields are set at construction, while the version code and the job
 * are volatile and written later, possibly from other threads.
 */
package unnamed;

/**
 * One install call waiting for its answer: the token it holds, its expiry on the gate's clock,
 * the version code the checked archive carries, and the job checking it.
 */
public final class UpdateSession {
    public final long expiresAt;
    public final Object token;
    public final Object result;
    /**
     * Stays 0 until a checked archive supplies a value.
     */
    public volatile long targetVersionCode;
    public volatile InstallRunnable job;

    public UpdateSession(long expiresAt, SessionToken token, CallResult result) {
        this.expiresAt = expiresAt;
        this.token = token;
        this.result = result;
    }
}
