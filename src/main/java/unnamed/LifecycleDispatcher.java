/*
 * Holds the fragment manager and its lifecycle callbacks in a copy-on-write list, so callbacks can
 * be added or removed while a dispatch iterates.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;

/** Passes a fragment manager's lifecycle events to the registered callbacks. */
public final class LifecycleDispatcher {
    public final FileSystem manager;
    public final CopyOnWriteArrayList callbacks = new CopyOnWriteArrayList();

    public LifecycleDispatcher(FileSystem manager) {
        this.manager = manager;
    }
}
