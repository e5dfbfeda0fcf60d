/*
 * Holds the pipe's components and a released flag; the device manager lives in an AtomicReference,
 * so it can be set or read without the pipe's lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A camera pipe, released once: its components hold its device manager, and the lock guards
 * the released flag.
 */
public final class CameraPipe {
    public static final class Components {
        public final AtomicReference deviceManager = new AtomicReference();
    }

    public final Components components = new Components();
    public final Object lock = new Object();
    /**
     * Plain boolean; reads and writes must hold lock to see each other.
     */
    public boolean released;
}
