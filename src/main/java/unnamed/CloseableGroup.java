/*
 * Holds a lock-guarded closed flag and a listener set. close flips the flag only once, then works
 * on the listeners outside the lock.
 */
package unnamed;

import java.util.Iterator;

public final class CloseableGroup implements AutoCloseable {
    public boolean closed;
    public final Object lock = new Object();
    public final ObjectSet listeners = new ObjectSet();

    /**
     * Returns normally only when the group is closed or holds no listeners; otherwise it throws.
     */
    public final void assertEmpty(CloseTarget target) {
        target.getClass();
        synchronized (this.lock) {
            if (!this.closed) {
                Iterator iterator = this.listeners.iterator();
                if (!iterator.hasNext()) {
                    return;
                }
                if (iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // Repeat calls return here, so close takes effect once.
            if (this.closed) {
                return;
            }
            this.closed = true;
        }
        Iterator iterator = this.listeners.iterator();
        // With no listeners, the set is cleared and close finishes.
        if (!iterator.hasNext()) {
            this.listeners.clear();
            return;
        }
        iterator.next().getClass();
        Casts.fail();
    }
}
