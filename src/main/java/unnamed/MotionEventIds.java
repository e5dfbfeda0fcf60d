/*
 * Hands out unique, increasing ids across threads from one atomic counter that starts at 0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands out the ids under which tracked motion events are kept.
 */
public final class MotionEventIds {
    public static final AtomicLong counter = new AtomicLong();
}
