/*
 * cancel takes the job out under the lock, cancels it after leaving the lock, then calls finish;
 * finish marks the request done and takes and releases the held token, so every cancel also
 * finishes the request.
 */
package unnamed;

/**
 * A request to use a camera. While it runs it holds a usage token and its job; cancelling or
 * finishing releases the token. The lock guards finished, job and token.
 */
public final class CameraRequest {
    public final Object lock = new Object();
    public final CameraScope scope;
    public boolean finished;
    public CancellableJob job;
    public UsageToken token;

    public CameraRequest(CameraScope scope) {
        this.scope = scope;
    }

    public void cancel(Object cause) {
        CancellableJob running;
        synchronized (lock) {
            // Taking and clearing job in one locked step means a second cancel finds null and
            // never cancels the same job twice.
            running = job;
            job = null;
        }
        // The job is cancelled after the lock is let go, so its cancellation code never runs while
        // lock is held.
        if (running != null) {
            running.cancel(cause);
        }
        finish();
    }

    public void finish() {
        UsageToken held;
        synchronized (lock) {
            finished = true;
            // Taking and clearing the token together means repeated or concurrent finish calls
            // release it at most once; a null token is skipped.
            held = token;
            token = null;
        }
        if (held != null) {
            held.release();
        }
    }
}
