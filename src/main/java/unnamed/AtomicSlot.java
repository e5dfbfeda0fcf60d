/*
 * Holds a volatile value that threads replace atomically through a shared field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A value replaced by compare-and-set.
 */
public final class AtomicSlot {
    /**
     * The updater finds the field by the string "value", so renaming the field makes class
     * initialisation fail.
     */
    private static final AtomicReferenceFieldUpdater<AtomicSlot, Object> UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicSlot.class, Object.class, "value");
    public volatile Object value;

    public AtomicSlot(Object value) {
        this.value = value;
    }

    public boolean compareAndSet(Object expected, Object next) {
        // Compares by identity, not equals, and returns false without writing when the value is no
        // longer the expected one.
        return UPDATER.compareAndSet(this, expected, next);
    }
}
