/*
 * Publish target shared between threads, read and written under its lock.
 */
package unnamed;

import java.util.Map;

/**
 * Where published surfaces go: the surfaces by id and the listener told of them. The lock guards
 * all fields.
 */
public final class SurfaceTarget {
    public final Object lock = new Object();
    public Map surfaces;
    public SurfaceListener listener;
    public boolean closed;

    public boolean isClosed() {
        // Reads under the lock, so a close made on another thread is seen here.
        synchronized (lock) {
            return closed;
        }
    }
}
