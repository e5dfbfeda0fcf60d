/*
 * Unsynchronized list of waiters that callers guard by holding lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The values waiting for an event; guarded by lock. */
public final class WaiterRegistry {
    public final Object lock = new Object();
    public final List waiters = new ArrayList();
}
