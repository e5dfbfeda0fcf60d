/*
 * Wraps one hold on a counter so that repeated releases decrement it only once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One holder's use of a camera; released once.
 */
public final class UsageToken {
    public final UsageCounter counter;
    private final AtomicBoolean released = new AtomicBoolean(false);

    public UsageToken(UsageCounter counter) {
        this.counter = counter;
    }

    public void release() {
        // compareAndSet lets exactly one release win across threads; the rest return without
        // touching the counter.
        if (released.compareAndSet(false, true)) {
            counter.release();
        }
    }
}
