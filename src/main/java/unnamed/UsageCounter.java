/*
 * Reference count for a camera. release decrements it and, on reaching zero while the counter is
 * open, creates an IdleTimeoutJob. close marks the counter closed and cancels any pending job.
 */
package unnamed;

/**
 * Counts the holders of a camera; when the last one lets go, the idle job starts. The lock
 * guards all fields.
 */
public final class UsageCounter {
    public final Object lock = new Object();
    public final CameraScope scope;
    public final Runnable onIdle;
    public boolean closed;
    public int count;
    public Object idleJob;

    public UsageCounter(CameraScope scope, Runnable onIdle) {
        this.scope = scope;
        this.onIdle = onIdle;
    }

    public void release() {
        synchronized (lock) {
            count--;
            // A closed counter never starts a job, so a release that comes after close leaves it
            // idle.
            if (count == 0 && !closed) {
                idleJob = new IdleTimeoutJob(scope, onIdle);
            }
        }
    }

    public void close() {
        synchronized (lock) {
            closed = true;
            // The reference is cleared after cancel, so a second close does nothing more.
            if (idleJob != null) {
                ((CancellableJob) idleJob).cancel(null);
                idleJob = null;
            }
        }
    }
}
