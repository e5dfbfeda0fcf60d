/*
 * Holder of a copy-on-write listener list that tolerates changes during iteration.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners registered with it. */
public final class ListenerOwner {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
