/*
 * Base continuation with a volatile slot that REUSABLE_SLOT updates atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A continuation handed to an interceptor; its slot holds the waiter that may reuse it. */
public abstract class DispatchedResumable implements Resumable {
    /**
     * The updater needs a volatile Object field named exactly reusable in this class; renaming or
     * changing that field makes newUpdater fail when the class initializes.
     */
    public static final AtomicReferenceFieldUpdater REUSABLE_SLOT =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedResumable.class, Object.class, "reusable");
    public volatile Object reusable;
}
